/*
 * A Serializable page of a template: a background string, a screenshot string, and lists of
 * pictures and texts. Setters store values as given, and the lists are kept by reference, so edits
 * made through a getter change this page.
 */
package com.draralia.teacher.china.bean.portfolio.template;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a template: background, pictures, texts and a screenshot.
 */
public class PagesEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String background;
    private String screenshot;
    /**
     * Either list may be null until set or filled; no empty list is created here.
     */
    private List<ImagesEntity> images;
    private List<TextsEntity> texts;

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
}
