/*
 * Read-only detail of one leave request: student name and avatar, from and to dates, the
 * leave_type and leave_status codes, remarks, an attachment URL, the updating user, the
 * application date, a reject reason and last_update. No field has a setter, so values stay null or
 * 0 unless filled from outside. Every date is a plain string that is never parsed here.
 */
package com.draralia.teacher.china.model;

public class LeaveDetailRsp {

    public static class DataBean {

        private String student_name;
        private String from_date;
        private String to_date;
        private int leave_type;
        private String remarks;
        private String student_avatar;
        private String attached_material_url;
        private int leave_status;
        private String update_user;
        private String date_of_application;
        /**
         * reject_reason is a separate string from remarks and stays null when nothing fills it.
         */
        private String reject_reason;
        private String last_update;

        public String getStudent_name() {
            return student_name;
        }

        public String getFrom_date() {
            return from_date;
        }

        public String getTo_date() {
            return to_date;
        }

        public int getLeave_type() {
            return leave_type;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getStudent_avatar() {
            return student_avatar;
        }

        public String getAttached_material_url() {
            return attached_material_url;
        }

        public int getLeave_status() {
            return leave_status;
        }

        public String getUpdate_user() {
            return update_user;
        }

        public String getDate_of_application() {
            return date_of_application;
        }

        public String getReject_reason() {
            return reject_reason;
        }

        public String getLast_update() {
            return last_update;
        }
    }
}
