/*
 * Gson fills the status code and the option list; an option's id and name have no setters, so only
 * parsing sets them, while its choice flag can be changed afterwards.
 */
package com.draralia.teacher.china.model.newsurvey;

import java.util.List;

/**
 * The choices offered by the survey dialog, read by Gson.
 */
public class IsPopListBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * Starts false when the JSON has no choice key, since Gson leaves absent fields at their
         * Java default.
         */
        private boolean choice;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }
    }
}
