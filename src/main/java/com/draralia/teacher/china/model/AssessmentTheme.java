/*
 * Declares no members of its own and only namespaces SubjectsBean, a read-only subject record with
 * a count, a status code, a name, an id and a date range.
 */
package com.draralia.teacher.china.model;

public class AssessmentTheme {

    public static class SubjectsBean {

        private int count;
        /**
         * Kept as a String rather than a boolean, so a caller compares the text it receives.
         */
        private String allow_guardian_submission;
        private int subject_status;
        private String name;
        private int id;
        /**
         * Both ends of the range are plain strings, and no parsing or ordering check happens here.
         */
        private String date_from;
        private String date_to;

        public int getCount() {
            return count;
        }

        public String getAllow_guardian_submission() {
            return allow_guardian_submission;
        }

        public int getSubject_status() {
            return subject_status;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getDate_from() {
            return date_from;
        }

        public String getDate_to() {
            return date_to;
        }
    }
}
