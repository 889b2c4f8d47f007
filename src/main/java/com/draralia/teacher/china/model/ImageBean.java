/*
 * Holds a single url string with only a getter; null when never set.
 */
package com.draralia.teacher.china.model;

public class ImageBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
