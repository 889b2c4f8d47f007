/*
 * Only a container for RecordsBean, a read-only record holding an image URL string, a description,
 * a key and a list of integer assessment values.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class BodyTestDetail {

    public static class RecordsBean {

        private String image_url;
        private String description;
        private List<Integer> assess;
        private String key;

        public String getImage_url() {
            return image_url;
        }

        public String getDescription() {
            return description;
        }

        public List<Integer> getAssess() {
            return assess;
        }

        public String getKey() {
            return key;
        }
    }
}
