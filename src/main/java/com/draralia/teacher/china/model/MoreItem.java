/*
 * Holds a name, an int imageRes and an optional int tag; there are no setters, so values stay as
 * constructed.
 */
package com.draralia.teacher.china.model;

public class MoreItem {

    private String name;
    private int imageRes;
    private int tag;

    public MoreItem(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    /**
     * Chains to the two-argument constructor, which leaves tag at its default of 0, then sets tag.
     */
    public MoreItem(int tag, String name, int imageRes) {
        this(name, imageRes);
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getTag() {
        return tag;
    }
}
