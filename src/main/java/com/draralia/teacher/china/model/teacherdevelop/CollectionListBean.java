/*
 * Gson fills a list of course entries from a top-level data array, matching each key to a field of
 * the same snake_case name; the getters only read.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The user's collected courses, read by Gson.
 */
public class CollectionListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int course_id;
        private String course_name;
        private int kind;
        private boolean is_task;
        /**
         * An int as sent; no range is checked here.
         */
        private int course_progress;
        /**
         * Null when the key is absent; the list may hold several image URLs.
         */
        private List<String> image_url;

        public int getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public int getKind() {
            return kind;
        }

        public boolean isIs_task() {
            return is_task;
        }

        public int getCourse_progress() {
            return course_progress;
        }

        public List<String> getImage_url() {
            return image_url;
        }
    }
}
