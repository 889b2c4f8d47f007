/*
 * ResultBean holds a name, an avatar and a pair of from and to dates, all strings with getters
 * only. The outer class carries no state.
 */
package com.draralia.teacher.china.model;

public class LeaveWithTeachers {

    public static class ResultBean {

        private String from_date;
        private String to_date;
        private String name;
        private String avatar;

        public String getFrom_date() {
            return from_date;
        }

        public String getTo_date() {
            return to_date;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
