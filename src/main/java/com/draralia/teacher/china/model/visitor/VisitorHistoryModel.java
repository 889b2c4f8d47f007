/*
 * Gson fills a count next to a list of application entries; no field has a setter.
 */
package com.draralia.teacher.china.model.visitor;

import java.util.List;

/**
 * Visitor applications with the pending count, read by Gson.
 */
public class VisitorHistoryModel {
    /**
     * Parsed on its own rather than computed from data, so it need not equal data.size(); it is 0
     * when the JSON omits it.
     */
    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int status;
        private String avatar;
        private String creator;
        private String create_time;
        private String name;
        /**
         * This and the other int fields default to 0 when absent, while the string fields,
         * including deny_reason, code and h5_url, stay null.
         */
        private int number_of_visitors;
        private String time;
        private String interviewee;
        private String kind;
        private String reason;
        private String deny_reason;
        private String code;
        private String h5_url;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreator() {
            return creator;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getName() {
            return name;
        }

        public int getNumber_of_visitors() {
            return number_of_visitors;
        }

        public String getTime() {
            return time;
        }

        public String getInterviewee() {
            return interviewee;
        }

        public String getKind() {
            return kind;
        }

        public String getReason() {
            return reason;
        }

        public String getDeny_reason() {
            return deny_reason;
        }

        public String getCode() {
            return code;
        }

        public String getH5_url() {
            return h5_url;
        }
    }
}
