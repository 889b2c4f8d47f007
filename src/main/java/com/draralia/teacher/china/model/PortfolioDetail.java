/*
 * Portfolio detail with an int id and an image list kept as one String. Of these fields, only
 * status can be changed through a setter.
 */
package com.draralia.teacher.china.model;

public class PortfolioDetail {

    private String status;
    private int id;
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

    public String getImageList() {
        return imageList;
    }
}
