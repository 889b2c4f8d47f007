/*
 * Only the nested DataBean has content: one leave application with its id, the teacher's name and
 * avatar, leave type, date range, application date and status, read through getters only.
 */
package com.draralia.teacher.china.model;

public class TeacherLeaveApply {

    public static class DataBean {

        private int id;
        private String teacher_avatar;
        private int leave_type;
        /**
         * Dates are kept as raw strings, so any ordering or range check needs parsing in whatever
         * format the data uses.
         */
        private String from_date;
        private String to_date;
        private String date_of_application;
        private int leave_status;
        private String teacher_name;
        /**
         * has_permission and approve_negative_leave are ints, not booleans, so callers compare
         * numbers rather than test a flag.
         */
        private int has_permission;
        private int approve_negative_leave;

        public int getId() {
            return id;
        }

        public String getTeacher_avatar() {
            return teacher_avatar;
        }

        public int getLeave_type() {
            return leave_type;
        }

        public String getFrom_date() {
            return from_date;
        }

        public String getTo_date() {
            return to_date;
        }

        public String getDate_of_application() {
            return date_of_application;
        }

        public int getLeave_status() {
            return leave_status;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public int getHas_permission() {
            return has_permission;
        }

        public int getApprove_negative_leave() {
            return approve_negative_leave;
        }
    }
}
