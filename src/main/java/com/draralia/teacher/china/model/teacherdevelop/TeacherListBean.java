/*
 * Gson fills result with one ResultBean per topic, matching id, name, description, course_num and
 * cover_url to the JSON keys of the same names. The getters only read.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The special topics, read by Gson.
 */
public class TeacherListBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String name;
        private String description;
        /**
         * A count the server sends, not one derived from a course list here. It is 0 when the key
         * is missing.
         */
        private int course_num;
        private String cover_url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public int getCourse_num() {
            return course_num;
        }

        public String getCover_url() {
            return cover_url;
        }
    }
}
