/*
 * Holds TeacherListBean, a teacher's name and id; the outer class has no fields.
 */
package com.draralia.teacher.china.model;

public class VerifiedTeacher {

    public static class TeacherListBean {

        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
