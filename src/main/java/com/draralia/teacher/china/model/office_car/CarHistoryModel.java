/*
 * Gson reads a list of applications, each with ids, status, applicant, times, reason, a refusal
 * reason and image URLs; nothing has a setter. PlaceHistoryModel extends this class unchanged, so
 * any field added here also appears in room histories.
 */
package com.draralia.teacher.china.model.office_car;

import java.util.List;

/**
 * The user's car applications, read by Gson.
 */
public class CarHistoryModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int status;
        private String avatar;
        private String applicant_name;
        private String odd_numbers;
        private String create_time;
        private String create_date;
        private String name;
        private String start_time;
        private String end_time;
        /**
         * start and end sit beside start_time and end_time as a second pair of raw strings; none
         * are parsed here.
         */
        private String start;
        private String end;
        private String reson;
        /**
         * Null when the JSON has no deny_reason key, as it is for any absent string field.
         */
        private String deny_reason;
        /**
         * Plain URL strings, unlike the observation beans, which wrap each image URL in an object.
         */
        private List<String> images;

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

        public String getOdd_numbers() {
            return odd_numbers;
        }

        public String getCreate_time() {
            return create_time;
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

        public String getDeny_reason() {
            return deny_reason;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
