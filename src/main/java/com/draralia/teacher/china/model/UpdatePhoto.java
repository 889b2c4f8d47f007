/*
 * Pairs a photo URL with an int upload flag and implements Serializable, so the whole object can
 * be put into a Bundle or Intent as a Serializable extra.
 */
package com.draralia.teacher.china.model;

import java.io.Serializable;

public class UpdatePhoto implements Serializable {

    private String photoUrl;
    private int upload_flag;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }
}
