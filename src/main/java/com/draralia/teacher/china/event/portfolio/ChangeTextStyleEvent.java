/*
 * Carries text-style data in one of two shapes: a type string alone, or a style type, Typeface,
 * content, added flag and color string.
 */
package com.draralia.teacher.china.event.portfolio;

import android.graphics.Typeface;

public class ChangeTextStyleEvent {

    private String type;
    private String styleType;
    private Typeface fontType;
    private String content;
    private boolean added;
    private String color;

    /**
     * Sets only type; every other field stays null, or false for added.
     */
    public ChangeTextStyleEvent(String type) {
        this.type = type;
    }

    /**
     * Leaves type null, so getType returns null for events built this way.
     */
    public ChangeTextStyleEvent(String styleType, Typeface fontType, String content, boolean added, String color) {
        this.styleType = styleType;
        this.fontType = fontType;
        this.content = content;
        this.added = added;
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public String getStyleType() {
        return styleType;
    }

    public Typeface getFontType() {
        return fontType;
    }

    public String getContent() {
        return content;
    }

    public boolean isAdded() {
        return added;
    }

    public String getColor() {
        return color;
    }
}
