/*
 * Element types for two student lists: CompleteStudentsBean has a student's avatar, id, name and a
 * value string, and UncompleteStudentsBean has the same without value.
 */
package com.draralia.teacher.china.model;

public class HealthStudent {

    public static class CompleteStudentsBean {

        private String student_avatar;
        private int student_id;
        private String student_name;
        /**
         * value is a String, so a numeric result must be parsed by the reader, and it may be null.
         */
        private String value;

        public String getStudent_avatar() {
            return student_avatar;
        }

        public int getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getValue() {
            return value;
        }
    }

    public static class UncompleteStudentsBean {

        /**
         * student_id reads 0 when no value was set.
         */
        private int student_id;
        private String student_avatar;
        private String student_name;

        public int getStudent_id() {
            return student_id;
        }

        public String getStudent_avatar() {
            return student_avatar;
        }

        public String getStudent_name() {
            return student_name;
        }
    }
}
