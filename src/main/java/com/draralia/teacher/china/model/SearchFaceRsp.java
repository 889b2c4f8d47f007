/*
 * One match result: an int confidence and the matched user_id as a String, read-only with no
 * setters.
 */
package com.draralia.teacher.china.model;

public class SearchFaceRsp {

    public static class ResultsBean {

        private int confidence;
        private String user_id;

        public int getConfidence() {
            return confidence;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
