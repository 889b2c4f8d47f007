/*
 * The outer class has no fields, so DataBean is the type that holds the application. Its fields,
 * including status, error_state, error_date, supplement_time, reason and deny_reason, are filled
 * from the JSON keys of the same names and read through getters only.
 */
package com.draralia.teacher.china.model.time_card;

/**
 * Holds one time card application; the detail screen parses the answer's "data" object into
 * DataBean.
 */
public class TimeCardDetailModel {

    public static class DataBean {
        private int id;
        private int status;
        /**
         * An int code as sent. It is 0 when the key is absent, so a missing value and a sent 0
         * look the same here.
         */
        private int error_state;
        private String name;
        private String avatar;
        private String department;
        private String created_time;
        private String error_date;
        private String supplement_time;
        private String reason;
        /**
         * Null when the JSON carries no deny_reason key.
         */
        private String deny_reason;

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

        public String getDepartment() {
            return department;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getError_date() {
            return error_date;
        }

        public String getSupplement_time() {
            return supplement_time;
        }

        public String getReason() {
            return reason;
        }

        public String getDeny_reason() {
            return deny_reason;
        }
    }
}
