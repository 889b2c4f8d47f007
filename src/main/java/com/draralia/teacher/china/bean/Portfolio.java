/*
 * A mutable holder for one row of the portfolio list: a numeric id, then date, status, year, term
 * and avatar as plain strings, an array of image urls and a separate first image url. Every setter
 * stores its value as given, with no checks; the image array is kept by reference, so later
 * changes to the caller's array show here.
 */
package com.draralia.teacher.china.bean;

/**
 * A portfolio as the portfolio list shows it.
 */
public class Portfolio {

    private long id;
    private String date;
    private String status;
    private String year;
    private String term;
    private String avatarUrl;
    private String[] imageUrls;
    /**
     * Set on its own and never taken from imageUrls in this class, so whoever fills the object
     * keeps the two in step.
     */
    private String firstImageUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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
