package com.draralia.teacher.china.model;

import java.util.List;

public class ReportGradeRsp {

    public static class RecordListBean {

        private int count;
        private String color;
        private String name;

        public int getCount() {
            return count;
        }

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }
    }

    public static class StudentListBean {

        private List<StudentsBean> students;
        private String color;
        private String name;

        public List<StudentsBean> getStudents() {
            return students;
        }

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        public static class StudentsBean {

            private String student_name;
            private String student_avatar;
            private long student_id;

            public String getStudent_name() {
                return student_name;
            }

            public String getStudent_avatar() {
                return student_avatar;
            }

            public long getStudent_id() {
                return student_id;
            }
        }
    }
}
