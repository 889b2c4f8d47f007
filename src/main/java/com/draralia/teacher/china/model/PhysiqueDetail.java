/*
 * Nested read-only record of an image URL, a key string and a list of integer assess values.
 * Without setters, an absent list stays null rather than empty.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class PhysiqueDetail {

    public static class RecordsBean {

        private String image_url;
        private String key;
        private List<Integer> assess;

        public String getImage_url() {
            return image_url;
        }

        public String getKey() {
            return key;
        }

        public List<Integer> getAssess() {
            return assess;
        }
    }
}
