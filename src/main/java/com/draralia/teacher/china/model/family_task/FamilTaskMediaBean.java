package com.draralia.teacher.china.model.family_task;

/**
 * One photo or video of a family task, read by Gson.
 */
public class FamilTaskMediaBean {
    private int id;
    private String file_url;
    private String thumbnail;

    public int getId() {
        return id;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
