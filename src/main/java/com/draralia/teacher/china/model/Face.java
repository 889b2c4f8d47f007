/*
 * Read-only pair of a text string and an img string.
 */
package com.draralia.teacher.china.model;

public class Face {

    private String text;
    private String img;

    public String getText() {
        return text;
    }

    public String getImg() {
        return img;
    }
}
