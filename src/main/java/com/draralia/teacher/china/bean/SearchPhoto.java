package com.draralia.teacher.china.bean;

/**
 * A photo found by the gallery search (Gson-filled): the picture and its thumbnail.
 */
public class SearchPhoto {

    private String image;
    private String smallImage;

    public String getImage() {
        return image;
    }

    public String getSmallImage() {
        return smallImage;
    }
}
