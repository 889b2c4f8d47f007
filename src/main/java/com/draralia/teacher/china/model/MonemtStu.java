/*
 * StudentsBean holds a student's fullname, avatar, face_recognition_image and no_of_photos, all
 * strings with getters only; the two outer classes hold no state. no_of_photos must be parsed
 * before it can be used as a count.
 */
package com.draralia.teacher.china.model;

public class MonemtStu {

    public static class ClassesBean {

        public static class StudentsBean {

            private String fullname;
            private String face_recognition_image;
            private String avatar;
            private String no_of_photos;

            public String getFullname() {
                return fullname;
            }

            public String getFace_recognition_image() {
                return face_recognition_image;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNo_of_photos() {
                return no_of_photos;
            }
        }
    }
}
