/*
 * Read-only summary for one class: its name, the read_num and all_num counts, and one StudentsBean
 * per student with avatar, full name and read_ornot.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class AnnounceClass {

    private List<StudentsBean> students;
    private String class_name;
    private int read_num;
    private int all_num;

    public List<StudentsBean> getStudents() {
        return students;
    }

    public String getClass_name() {
        return class_name;
    }

    public int getRead_num() {
        return read_num;
    }

    public int getAll_num() {
        return all_num;
    }

    public static class StudentsBean {

        private String avatar;
        /**
         * read_ornot is an int, not a boolean.
         */
        private int read_ornot;
        private String fullname;

        public String getAvatar() {
            return avatar;
        }

        public int getRead_ornot() {
            return read_ornot;
        }

        public String getFullname() {
            return fullname;
        }
    }
}
