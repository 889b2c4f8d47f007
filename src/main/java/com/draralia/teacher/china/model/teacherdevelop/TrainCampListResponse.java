/*
 * Gson fills data with one DataBean per camp from the JSON keys of the same names. Each camp keeps
 * an int id and status, and keeps name, description, start, end, course_learning and learning_task
 * as strings. start and end stay as the server's strings and are not parsed into dates here.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The user's training camps, read by Gson.
 */
public class TrainCampListResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * A primitive int, so it reads 0 when the key is missing.
         */
        private int status;
        private String name;
        private String description;
        private String start;
        private String end;
        private String course_learning;
        private String learning_task;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getCourse_learning() {
            return course_learning;
        }

        public String getLearning_task() {
            return learning_task;
        }
    }
}
