/*
 * Gson reads a data object holding two int flags and, nested inside it, the course that must come
 * first; the getters only read.
 */
package com.draralia.teacher.china.model.teacherdevelop;

/**
 * Whether the course a lesson needs first is completed, read by Gson.
 */
public class CoursePreModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Ints, not booleans, so an absent key leaves 0.
         */
        private int is_complete;
        private int is_pass;
        /**
         * Null when the JSON has no pre_course object, so getPre_course can return null.
         */
        private PreCourseBean pre_course;

        public int getIs_complete() {
            return is_complete;
        }

        public int getIs_pass() {
            return is_pass;
        }

        public PreCourseBean getPre_course() {
            return pre_course;
        }

        public static class PreCourseBean {
            private int id;
            private int kind;
            private String name;
            /**
             * An int flag, kept as sent.
             */
            private int has_lesson;

            public int getId() {
                return id;
            }

            public int getKind() {
                return kind;
            }

            public String getName() {
                return name;
            }

            public int getHas_lesson() {
                return has_lesson;
            }
        }
    }
}
