/*
 * Detail of one happening: id, title, status, lastUpdate time string, imageList, and a
 * CreatedByBean with the creator's avatar and name.
 */
package com.draralia.teacher.china.model;

public class HappeningDetail {

    /**
     * status is a String and the only field with a setter, so callers can change it locally.
     */
    private String status;
    private int id;
    private CreatedByBean createdBy;
    private String lastUpdate;
    private String title;
    /**
     * imageList is a single String rather than a List.
     */
    private String imageList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public CreatedByBean getCreatedBy() {
        return createdBy;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getTitle() {
        return title;
    }

    public String getImageList() {
        return imageList;
    }

    public static class CreatedByBean {

        private String avatar;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }
}
