package com.draralia.teacher.china.bean.portfolio;

import android.graphics.Typeface;

/**
 * A font offered for portfolio text: the typeface, its asset path and the name shown.
 */
public class Font {

    private Typeface typeface;
    private String name;
    private String showName;

    public Font(Typeface typeface, String name, String showName) {
        this.typeface = typeface;
        this.name = name;
        this.showName = showName;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }
}
