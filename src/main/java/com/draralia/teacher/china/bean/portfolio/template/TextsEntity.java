/*
 * Holds one text element's string, scale, rotation degree, colour, font name, centre point and
 * size as a Serializable value with getters and setters. It defines value equality over all nine
 * fields, a matching hash, and a debug string. getColor is the only accessor that alters what it
 * returns. The two font accessor pairs share one field.
 */
package com.draralia.teacher.china.bean.portfolio.template;

import android.text.TextUtils;

import java.io.Serializable;

public class TextsEntity implements Serializable {
    private String text = "";
    /**
     * Starts at 1, while degree, centerX, centerY, width and height start at 0.
     */
    private float scale = 1f;
    private float degree;
    /**
     * Starts empty. getColor returns "#000000" for empty or null, but equals, hashCode and
     * toString use the stored value. So an entity holding "" and one holding "#000000" report the
     * same colour yet are not equal.
     */
    private String color = "";
    /**
     * Read and written by both getFont/setFont and getFontName/setFontName, so either pair changes
     * the same value.
     */
    private String fontName = "";
    private float centerX;
    private float centerY;
    private float width;
    private float height;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public String getColor() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both fall through to
        // the black default.
        if (!TextUtils.isEmpty(color)) {
            return color;
        }
        return "#000000";
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFont() {
        return fontName;
    }

    public void setFont(String font) {
        this.fontName = font;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TextsEntity that = (TextsEntity) o;

        // Unlike ==, Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, so
        // an entity with a NaN field still equals itself.
        if (Float.compare(that.scale, scale) != 0) return false;
        if (Float.compare(that.degree, degree) != 0) return false;
        if (Float.compare(that.centerX, centerX) != 0) return false;
        if (Float.compare(that.centerY, centerY) != 0) return false;
        if (Float.compare(that.width, width) != 0) return false;
        if (Float.compare(that.height, height) != 0) return false;
        // The string fields start as "" but setters accept null, so each is compared null-safely,
        // and null matches only null.
        if (text != null ? !text.equals(that.text) : that.text != null)
            return false;
        if (color != null ? !color.equals(that.color) : that.color != null)
            return false;
        return fontName != null ? fontName.equals(that.fontName) : that.fontName == null;

    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        // -0.0f == +0.0f in float comparison, so both hash to 0 here while equals separates them;
        // unequal objects may share a hash. Example: with text "" (hash 0) and scale 1f, result
        // becomes 31*0 + Float.floatToIntBits(1f) = 1065353216.
        result = 31 * result + (scale != +0.0f ? Float.floatToIntBits(scale) : 0);
        result = 31 * result + (degree != +0.0f ? Float.floatToIntBits(degree) : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (fontName != null ? fontName.hashCode() : 0);
        result = 31 * result + (centerX != +0.0f ? Float.floatToIntBits(centerX) : 0);
        result = 31 * result + (centerY != +0.0f ? Float.floatToIntBits(centerY) : 0);
        result = 31 * result + (width != +0.0f ? Float.floatToIntBits(width) : 0);
        result = 31 * result + (height != +0.0f ? Float.floatToIntBits(height) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TextsEntity{" +
                "text='" + text + '\'' +
                ", scale=" + scale +
                ", degree=" + degree +
                ", color='" + color + '\'' +
                ", fontName='" + fontName + '\'' +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
