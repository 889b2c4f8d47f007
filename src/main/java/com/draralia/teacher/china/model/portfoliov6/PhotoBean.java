package com.draralia.teacher.china.model.portfoliov6;

/**
 * A photo that can be put on a portfolio page, read by Gson; select marks the picked one.
 */
public class PhotoBean {
    private String photo_url;
    private String thumb;
    private boolean select;

    public String getPhoto_url() {
        return photo_url;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
