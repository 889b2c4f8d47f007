/*
 * Holds a weekly update's id, status, image list and class names; status is the one field that can
 * be changed afterwards.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class WeeklyUpdateDetail {

    private int id;
    private String status;
    /**
     * Kept as one String rather than a list.
     */
    private String imageList;
    private List<String> classesNameList;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImageList() {
        return imageList;
    }

    public List<String> getClassesNameList() {
        return classesNameList;
    }
}
