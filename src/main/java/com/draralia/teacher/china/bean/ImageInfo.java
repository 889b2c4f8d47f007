package com.draralia.teacher.china.bean;

/**
 * A local picture: its path and media id.
 */
public class ImageInfo {

    private String path;
    private long id;

    public ImageInfo(String path, long id) {
        this.path = path;
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public long getId() {
        return id;
    }
}
