package com.draralia.teacher.china.event.portfolio;

/**
 * Sets the background of the page being drawn: an image (path or url) and/or a colour resource.
 */
public class ChangeBackgroundEvent {

    private String image;
    private int res;

    public ChangeBackgroundEvent(String image, int res) {
        this.image = image;
        this.res = res;
    }

    /**
     * Image only; the first argument is not used (its posters pass "").
     */
    public ChangeBackgroundEvent(String unused, String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public int getRes() {
        return res;
    }
}
