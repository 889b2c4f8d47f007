/*
 * Wraps a list of classes. Each class has a class_id, a class_name and a list of StudentsBean
 * entries holding fullname, id, thumb and avatar. Reaching a student goes getData, then
 * getStudents, and either level may be null because nothing here assigns it.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class InterestingClass {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int class_id;
        private String class_name;
        private List<StudentsBean> students;

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public List<StudentsBean> getStudents() {
            return students;
        }

        public static class StudentsBean {

            private String fullname;
            /**
             * The student id is a long, unlike the int class_id, so values above 2147483647 still
             * fit.
             */
            private long id;
            private String thumb;
            private String avatar;

            public String getFullname() {
                return fullname;
            }

            public long getId() {
                return id;
            }

            public String getThumb() {
                return thumb;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
