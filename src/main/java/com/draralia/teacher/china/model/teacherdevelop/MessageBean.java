/*
 * Gson fills a list of messages from a top-level data array, matching each key to a field of the
 * same snake_case name; every getter only reads.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The user's staff development messages, read by Gson.
 */
public class MessageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * kind and status are int codes kept as sent; nothing here maps them to text.
         */
        private int kind;
        private int status;
        /**
         * lesson_id and course_id stay 0 when the message JSON lacks them.
         */
        private int lesson_id;
        private int course_id;
        private String course_name;
        private String create_time;
        private String news;
        private String description;

        public int getKind() {
            return kind;
        }

        public int getStatus() {
            return status;
        }

        public int getLesson_id() {
            return lesson_id;
        }

        public int getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getNews() {
            return news;
        }

        public String getDescription() {
            return description;
        }
    }
}
