/*
 * Holds upload credentials mapped by Gson from the uptoken and qiniu_key JSON fields. Only the key
 * has a setter.
 */
package com.draralia.teacher.china.bean.portfolio;

import com.google.gson.annotations.SerializedName;

public class UploadPhoto {

    @SerializedName("uptoken")
    private String uptoken;
    /**
     * The JSON name differs from the field name, so the annotation is what maps it.
     */
    @SerializedName("qiniu_key")
    private String qiniuKey;

    public String getUptoken() {
        return uptoken;
    }

    public String getQiniuKey() {
        return qiniuKey;
    }

    public void setQiniuKey(String qiniuKey) {
        this.qiniuKey = qiniuKey;
    }

}
