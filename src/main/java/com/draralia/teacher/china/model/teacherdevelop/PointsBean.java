/*
 * Gson fills the total and a list of earning rules from keys of the same snake_case names; the
 * getters only read.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The user's total points and the ways to earn points, read by Gson.
 */
public class PointsBean {
    private int total;
    /**
     * Null when the JSON has no settings key.
     */
    private List<SettingsBean> settings;

    public int getTotal() {
        return total;
    }

    public List<SettingsBean> getSettings() {
        return settings;
    }

    public static class SettingsBean {
        /**
         * action_type and value are plain ints, and 0 when absent.
         */
        private int action_type;
        private String action_name;
        private int value;

        public int getAction_type() {
            return action_type;
        }

        public String getAction_name() {
            return action_name;
        }

        public int getValue() {
            return value;
        }
    }
}
