package com.draralia.teacher.china.view.crop;

/**
 * A named crop proportion (width / height).
 */
public class RatioItem {

    private final String text;
    private final Float ratio;

    public RatioItem(String text, Float ratio) {
        this.text = text;
        this.ratio = ratio;
    }
}
