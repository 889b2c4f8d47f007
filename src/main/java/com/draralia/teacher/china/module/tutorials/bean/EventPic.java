package com.draralia.teacher.china.module.tutorials.bean;

/**
 * Posted when the picture at picPath is deleted in the viewer.
 */
public class EventPic {

    private String picPath;

    public EventPic(String picPath) {
        this.picPath = picPath;
    }

    public String getPicPath() {
        return picPath;
    }
}
