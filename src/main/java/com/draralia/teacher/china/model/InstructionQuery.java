/*
 * Holds a status code, the current selection for four filters (year, class, term and igt), and the
 * available choices for each. Class, term and igt each have a selected id and name, with choices
 * given as small id-and-name beans. Year has only a selected int, with choices as plain Integers.
 * The class only stores these values; nothing here checks that a selected id appears in its
 * matching available list.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class InstructionQuery {

    private int status;
    /**
     * The selected year has no name field; its choices come from year_available.
     */
    private int selected_year;
    private int selected_class_id;
    private int selected_term_id;
    /**
     * Pairs with selected_igt_id; both are set independently, so they can disagree if only one is
     * updated.
     */
    private String selected_igt_name;
    private int selected_igt_id;
    private String selected_class_name;
    private String selected_term_name;
    /**
     * Each available list uses its own bean type with an id and a name, matching one selected id
     * and name pair above.
     */
    private List<TermAvailableBean> term_available;
    private List<ClassAvailableBean> class_available;
    private List<IgtAvailableBean> igt_available;
    /**
     * Holds boxed Integers, so an element can be null, and unboxing a null into an int such as
     * selected_year throws NullPointerException.
     */
    private List<Integer> year_available;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSelected_year() {
        return selected_year;
    }

    public void setSelected_year(int selected_year) {
        this.selected_year = selected_year;
    }

    public int getSelected_class_id() {
        return selected_class_id;
    }

    public void setSelected_class_id(int selected_class_id) {
        this.selected_class_id = selected_class_id;
    }

    public int getSelected_term_id() {
        return selected_term_id;
    }

    public void setSelected_term_id(int selected_term_id) {
        this.selected_term_id = selected_term_id;
    }

    public String getSelected_igt_name() {
        return selected_igt_name;
    }

    public void setSelected_igt_name(String selected_igt_name) {
        this.selected_igt_name = selected_igt_name;
    }

    public int getSelected_igt_id() {
        return selected_igt_id;
    }

    public void setSelected_igt_id(int selected_igt_id) {
        this.selected_igt_id = selected_igt_id;
    }

    public String getSelected_class_name() {
        return selected_class_name;
    }

    public void setSelected_class_name(String selected_class_name) {
        this.selected_class_name = selected_class_name;
    }

    public String getSelected_term_name() {
        return selected_term_name;
    }

    public void setSelected_term_name(String selected_term_name) {
        this.selected_term_name = selected_term_name;
    }

    public List<TermAvailableBean> getTerm_available() {
        return term_available;
    }

    public void setTerm_available(List<TermAvailableBean> term_available) {
        this.term_available = term_available;
    }

    public List<ClassAvailableBean> getClass_available() {
        return class_available;
    }

    public void setClass_available(List<ClassAvailableBean> class_available) {
        this.class_available = class_available;
    }

    public List<IgtAvailableBean> getIgt_available() {
        return igt_available;
    }

    public void setIgt_available(List<IgtAvailableBean> igt_available) {
        this.igt_available = igt_available;
    }

    public List<Integer> getYear_available() {
        return year_available;
    }

    public void setYear_available(List<Integer> year_available) {
        this.year_available = year_available;
    }

    /**
     * term_id corresponds to selected_term_id, and term_name to selected_term_name.
     */
    public static class TermAvailableBean {

        private int term_id;
        private String term_name;

        public int getTerm_id() {
            return term_id;
        }

        public void setTerm_id(int term_id) {
            this.term_id = term_id;
        }

        public String getTerm_name() {
            return term_name;
        }

        public void setTerm_name(String term_name) {
            this.term_name = term_name;
        }
    }

    /**
     * class_id corresponds to selected_class_id, and class_name to selected_class_name.
     */
    public static class ClassAvailableBean {

        private int class_id;
        private String class_name;

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }
    }

    /**
     * igt_id corresponds to selected_igt_id, and igt_name to selected_igt_name.
     */
    public static class IgtAvailableBean {

        private int igt_id;
        private String igt_name;

        public String getIgt_name() {
            return igt_name;
        }

        public void setIgt_name(String igt_name) {
            this.igt_name = igt_name;
        }

        public int getIgt_id() {
            return igt_id;
        }

        public void setIgt_id(int igt_id) {
            this.igt_id = igt_id;
        }
    }
}
