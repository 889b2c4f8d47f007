/*
 * Face record: an id, an image URL, and a nested SyncStatusBean whose int code gives the sync
 * state; getSync_status may return null.
 */
package com.draralia.teacher.china.model;

public class FaceDetails {

    private SyncStatusBean sync_status;
    private String img_url;
    private int id;

    public SyncStatusBean getSync_status() {
        return sync_status;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getId() {
        return id;
    }

    public static class SyncStatusBean {

        private int code;

        public int getCode() {
            return code;
        }
    }
}
