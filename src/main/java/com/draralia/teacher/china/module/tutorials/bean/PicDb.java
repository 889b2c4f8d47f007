package com.draralia.teacher.china.module.tutorials.bean;

import io.realm.RealmObject;

/**
 * A picture waiting for upload (kept in Realm until AddTemPicService has sent it): the owner id,
 * the kind ("illustrations"), the local path and its index.
 */
public class PicDb extends RealmObject {

    private int id;
    private String type;
    private String path;
    private int index;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
