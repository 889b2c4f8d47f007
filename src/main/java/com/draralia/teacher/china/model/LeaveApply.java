/*
 * Holds a status code and a list of DataBean records. Each record has an id, a student's name and
 * avatar, an application date, a from date, a to date, and two int codes, leave_type and
 * leave_status. It is a plain holder with getters and setters and no logic.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class LeaveApply {

    /**
     * Stored beside data; this class does not tie whether data is present to any status value.
     */
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Dates are strings, so nothing here parses them or checks that from_date comes on or before
     * to_date.
     */
    public static class DataBean {

        private String date_of_application;
        private String from_date;
        /**
         * Raw int code; no constants for leave_type or leave_status are defined in this class, so
         * callers interpret the numbers themselves.
         */
        private int leave_type;
        private String student_avatar;
        private String to_date;
        private String student_name;
        private int leave_status;
        private int id;

        public String getDate_of_application() {
            return date_of_application;
        }

        public void setDate_of_application(String date_of_application) {
            this.date_of_application = date_of_application;
        }

        public String getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(String student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getFrom_date() {
            return from_date;
        }

        public void setFrom_date(String from_date) {
            this.from_date = from_date;
        }

        public int getLeave_type() {
            return leave_type;
        }

        public void setLeave_type(int leave_type) {
            this.leave_type = leave_type;
        }

        public String getTo_date() {
            return to_date;
        }

        public void setTo_date(String to_date) {
            this.to_date = to_date;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public int getLeave_status() {
            return leave_status;
        }

        public void setLeave_status(int leave_status) {
            this.leave_status = leave_status;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
