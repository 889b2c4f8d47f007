/*
 * Gson reads a count and a list of groups, each group a type with the applications under it. count
 * is its own number from the server and is not computed from the lists, so it can differ from
 * their total size. Apart from setType, nothing here writes a field after parsing.
 */
package com.draralia.teacher.china.model.office_car;

import java.util.List;

/**
 * Car or room applications waiting for the manager, grouped by type, read by Gson.
 */
public class ApprovalListModel {
    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The group's type; each application below also carries its own type field.
         */
        private int type;
        private List<ApplicationsBean> applications;

        public int getType() {
            return type;
        }

        public List<ApplicationsBean> getApplications() {
            return applications;
        }

        public static class ApplicationsBean {
            private int id;
            /**
             * setType replaces whatever Gson read here.
             */
            private int type;
            private int status;
            private String avatar;
            private String applicant_name;
            private String create_date;
            private String name;
            /**
             * Two separate pairs, start_time/end_time and start/end, all kept as raw strings with
             * no parsing or order check here.
             */
            private String start_time;
            private String end_time;
            private String start;
            private String end;
            /**
             * reson is the JSON key as spelled; renaming the field stops Gson filling it unless a
             * SerializedName annotation keeps the old key.
             */
            private String reson;

            public int getId() {
                return id;
            }

            public void setType(int type) {
                this.type = type;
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
}
