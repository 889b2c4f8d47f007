/*
 * Holds one page of shift change applications as Gson reads it: the top level carries only the
 * data list, and each DataBean is one application with applicant, target teacher, date range,
 * reason and status. Every field is read-only except self, which callers may set after parsing.
 */
package com.draralia.teacher.china.model.change_work;

import java.util.List;

/**
 * One page of shift change applications, read by Gson from the server's list answer.
 */
public class ChangeWorkDetailModel {
    /**
     * Null when the answer has no "data" key, so callers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String avatar;
        private String created_time;
        private String target_teacher_name;
        private String date_from;
        private String date_to;
        private String reason;
        /**
         * A numeric status code taken as is from the answer; 0 when the key is missing.
         */
        private int status;
        /**
         * The only field with a setter, so a caller can overwrite whatever Gson read for it.
         */
        private boolean self;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getTarget_teacher_name() {
            return target_teacher_name;
        }

        public String getDate_from() {
            return date_from;
        }

        public String getDate_to() {
            return date_to;
        }

        public String getReason() {
            return reason;
        }

        public int getStatus() {
            return status;
        }

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }
    }
}
