/*
 * A Serializable, mutable record of one picture on a page: its centre, size, angle, scale and
 * offsets as floats, plus several image strings for the picture's source forms. Every setter
 * stores its value as given, with no range checks, so callers own keeping the geometry sensible.
 * Unset floats stay 0 except scale, which starts at 1.
 */
package com.draralia.teacher.china.bean.portfolio.template;

import java.io.Serializable;

/**
 * One picture of a template page: where it sits (centre, size and angle relative to the page
 * width), its offsets, and the images it is drawn from.
 */
public class ImagesEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private float centerX;
    private float centerY;
    private float width;
    private float height;
    /**
     * Stored as given, with no wrapping, so 370 stays 370 instead of becoming 10.
     */
    private float degree;
    /**
     * Starts at 1 so a picture with no scale set draws at its own size; Gson, going through the
     * implicit no-arg constructor, keeps this default when the key is absent.
     */
    private float scale = 1f;
    /**
     * Both offsets start at 0 and are kept as given, including negative values.
     */
    private float offsetX;
    private float offsetY;
    private String imageUrl;
    /**
     * Has a getter but no setter, so within this class only deserialization can fill it.
     */
    private String image_path;
    private String templateImage;
    private String originImage;
    /**
     * The template, origin and filter images are separate strings; nothing here links or derives
     * one from another.
     */
    private String filterImage;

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

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getTemplateImage() {
        return templateImage;
    }

    public void setTemplateImage(String templateImage) {
        this.templateImage = templateImage;
    }

    public String getOriginImage() {
        return originImage;
    }

    public void setOriginImage(String originImage) {
        this.originImage = originImage;
    }

    public String getFilterImage() {
        return filterImage;
    }

    public void setFilterImage(String filterImage) {
        this.filterImage = filterImage;
    }
}
