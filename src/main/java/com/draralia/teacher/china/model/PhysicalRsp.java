/*
 * Holds two nested beans with identical student id, name and avatar fields and no setters. They
 * are told apart only by their type, so code holding a CompleteStudentsBean cannot pass it where
 * an UncompleteStudentsBean is expected.
 */
package com.draralia.teacher.china.model;

public class PhysicalRsp {

    public static class CompleteStudentsBean {

        /**
         * An int here, unlike the long student_id in ReportGradeRsp.StudentsBean.
         */
        private int student_id;
        private String student_name;
        private String student_avatar;

        public int getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_avatar() {
            return student_avatar;
        }
    }

    public static class UncompleteStudentsBean {

        private int student_id;
        private String student_name;
        private String student_avatar;

        public int getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_avatar() {
            return student_avatar;
        }
    }
}
