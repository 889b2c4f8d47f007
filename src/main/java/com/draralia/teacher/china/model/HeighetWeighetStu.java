/*
 * Holds a status code and sorts students into two lists, complete_students and
 * uncomplete_students. A complete entry pairs the student's id, name and avatar with h_value and
 * w_value, each with its own record id. An uncomplete entry carries only the id, name and avatar.
 * All types are plain holders with getters and setters and no logic.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class HeighetWeighetStu {

    private int status;
    private List<CompleteStudentsBean> complete_students;
    private List<UncompleteStudentsBean> uncomplete_students;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CompleteStudentsBean> getComplete_students() {
        return complete_students;
    }

    public void setComplete_students(List<CompleteStudentsBean> complete_students) {
        this.complete_students = complete_students;
    }

    public List<UncompleteStudentsBean> getUncomplete_students() {
        return uncomplete_students;
    }

    public void setUncomplete_students(List<UncompleteStudentsBean> uncomplete_students) {
        this.uncomplete_students = uncomplete_students;
    }

    /**
     * h_record_id and w_record_id are separate ids for the two records, and h_value and w_value
     * are strings. Any numeric use needs parsing by the caller.
     */
    public static class CompleteStudentsBean {

        private int w_record_id;
        private String student_avatar;
        private int student_id;
        private int h_record_id;
        /**
         * Kept as given; an empty or non-numeric string is stored unchanged.
         */
        private String w_value;
        private String student_name;
        private String h_value;

        public int getW_record_id() {
            return w_record_id;
        }

        public void setW_record_id(int w_record_id) {
            this.w_record_id = w_record_id;
        }

        public String getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(String student_avatar) {
            this.student_avatar = student_avatar;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public int getH_record_id() {
            return h_record_id;
        }

        public void setH_record_id(int h_record_id) {
            this.h_record_id = h_record_id;
        }

        public String getW_value() {
            return w_value;
        }

        public void setW_value(String w_value) {
            this.w_value = w_value;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getH_value() {
            return h_value;
        }

        public void setH_value(String h_value) {
            this.h_value = h_value;
        }
    }

    /**
     * Shares student_id, student_name and student_avatar with CompleteStudentsBean but has no
     * common supertype. Code reading both lists must handle each type separately.
     */
    public static class UncompleteStudentsBean {

        private int student_id;
        private String student_avatar;
        private String student_name;

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(String student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }
    }
}
