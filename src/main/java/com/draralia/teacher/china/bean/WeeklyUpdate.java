/*
 * A mutable holder for one row of the weekly update list: a numeric id, then title, date, status,
 * avatar and a shared class value as strings, an array of image urls and a separate first image
 * url. Setters store values as given with no checks; the image array is kept by reference.
 */
package com.draralia.teacher.china.bean;

/**
 * A weekly update as its list shows it.
 */
public class WeeklyUpdate {

    private long id;
    private String title;
    private String date;
    private String status;
    private String avatarUrl;
    private String share_class;
    private String[] imageUrls;
    /**
     * Held apart from imageUrls and never derived from it here, so callers set both and keep them
     * consistent.
     */
    private String firstImageUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setShare_class(String share_class) {
        this.share_class = share_class;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getFirstImageUrl() {
        return firstImageUrl;
    }

    public void setFirstImageUrl(String firstImageUrl) {
        this.firstImageUrl = firstImageUrl;
    }
}
