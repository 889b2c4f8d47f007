/*
 * Gson fills data with one DataBean per application. Each has the id, status, error_state, name,
 * avatar, created_time, supplement_time and reason fields of the detail DataBean, but no
 * department, error_date or deny_reason.
 */
package com.draralia.teacher.china.model.time_card;

import java.util.List;

/**
 * The user's time card applications, read by Gson.
 */
public class TimeCardHistoryModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * Primitive ints, so status and error_state stay 0 when their key is missing.
         */
        private int status;
        private int error_state;
        private String name;
        private String avatar;
        private String created_time;
        private String supplement_time;
        private String reason;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getError_state() {
            return error_state;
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

        public String getSupplement_time() {
            return supplement_time;
        }

        public String getReason() {
            return reason;
        }
    }
}
