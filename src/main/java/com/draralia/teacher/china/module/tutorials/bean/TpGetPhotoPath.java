package com.draralia.teacher.china.module.tutorials.bean;

/**
 * Qiniu key and upload token for one picture.
 */
public class TpGetPhotoPath {

    private String qiniu_key;
    private String uptoken;

    public String getQiniu_key() {
        return qiniu_key;
    }

    public String getUptoken() {
        return uptoken;
    }
}
