/*
 * A Serializable page of a free-style portfolio: background and screenshot strings, lists of
 * pictures and texts, two int markers and an image path. Setters store values as given with no
 * checks; the lists are kept by reference, so edits through a getter change this page.
 */
package com.draralia.teacher.china.bean.portfolio.template;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a free-style portfolio: background, pictures, texts, screenshot, and where the page
 * sits in the portfolio.
 */
public class PagesFreeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String background;
    private String screenshot;
    private List<ImagesEntity> images;
    private List<TextsEntity> texts;
    /**
     * Both ints start at 0 and take any value, negative included, with no range check.
     */
    private int index;
    private int tag;
    /**
     * Kept apart from background and screenshot; nothing here derives one from another.
     */
    private String imgPath;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    public List<TextsEntity> getTexts() {
        return texts;
    }

    public void setTexts(List<TextsEntity> texts) {
        this.texts = texts;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
