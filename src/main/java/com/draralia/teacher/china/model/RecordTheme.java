/*
 * Two nested beans. ClassesBean has no members at all, and AssessmentSubjectsBean holds a name and
 * a photo count stored as text.
 */
package com.draralia.teacher.china.model;

public class RecordTheme {

    public static class ClassesBean {
    }

    public static class AssessmentSubjectsBean {

        private String no_of_photo;
        private String name;

        public String getNo_of_photo() {
            return no_of_photo;
        }

        public String getName() {
            return name;
        }
    }
}
