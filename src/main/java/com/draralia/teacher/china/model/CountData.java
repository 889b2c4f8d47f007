/*
 * Holds a map from String keys to Integer counts, and a mutable date-and-count pair type.
 */
package com.draralia.teacher.china.model;

import java.util.Map;

public class CountData {

    private Map<String, Integer> data;

    public Map<String, Integer> getData() {
        return data;
    }

    public static class CountDataBean {

        private String date;
        /**
         * countData is an Integer, not an int, so it may be null, and unboxing a null into an int
         * throws NullPointerException.
         */
        private Integer countData;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Integer getCountData() {
            return countData;
        }

        public void setCountData(Integer countData) {
            this.countData = countData;
        }
    }
}
