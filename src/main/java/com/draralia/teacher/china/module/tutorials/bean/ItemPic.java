package com.draralia.teacher.china.module.tutorials.bean;

import java.io.Serializable;

/**
 * One picture of an illustration: a server picture (net, with its id) or a local file.
 */
public class ItemPic implements Serializable {

    private int id;
    private int groupId;
    private String picPath;
    private boolean net;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public boolean isNet() {
        return net;
    }

    public void setNet(boolean net) {
        this.net = net;
    }
}
