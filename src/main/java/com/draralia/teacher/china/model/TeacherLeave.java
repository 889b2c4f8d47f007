/*
 * Holds an int status, an int show_mc and a list of DataBean rows, each with a name, an id and a
 * remaining leave balance.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class TeacherLeave {

    private int status;
    private int show_mc;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public int getShow_mc() {
        return show_mc;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private int id;
        /**
         * The balance is a String, not a number, so parse it before any arithmetic or comparison.
         */
        private String leavebalance_days_left;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getLeavebalance_days_left() {
            return leavebalance_days_left;
        }
    }
}
