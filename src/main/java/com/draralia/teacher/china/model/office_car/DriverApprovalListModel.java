/*
 * Gson reads a count and one flat list of applications with the same entry fields as the manager's
 * list, but without grouping by type or a per-entry type field. Nothing here has a setter.
 */
package com.draralia.teacher.china.model.office_car;

import java.util.List;

/**
 * Car applications waiting for the driver, read by Gson.
 */
public class DriverApprovalListModel {
    /**
     * A separate number from the server, not computed from data, so it can differ from data's
     * size.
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
        private String applicant_name;
        private String create_date;
        private String name;
        private String start_time;
        private String end_time;
        private String start;
        private String end;
        /**
         * reson is the JSON key as spelled; renaming the field breaks parsing of it.
         */
        private String reson;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getApplicant_name() {
            return applicant_name;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getReson() {
            return reson;
        }
    }
}
