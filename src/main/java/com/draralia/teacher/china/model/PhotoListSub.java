/*
 * Groups one nested read-only bean for a photo entry: URL, thumbnail, caption, comments, a taken
 * date as text and an int id. It has no setters or constructors, so values can only be filled in
 * by reflection and otherwise stay null or 0.
 */
package com.draralia.teacher.china.model;

public class PhotoListSub {

    public static class PhotosBean {

        private String photo_url;
        private String caption;
        private String comments;
        private String thumb;
        private String takendate;
        private int id;

        public String getPhoto_url() {
            return photo_url;
        }

        public String getCaption() {
            return caption;
        }

        public String getComments() {
            return comments;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTakendate() {
            return takendate;
        }

        public int getId() {
            return id;
        }
    }
}
