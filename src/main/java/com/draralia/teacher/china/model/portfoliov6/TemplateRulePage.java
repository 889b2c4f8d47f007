package com.draralia.teacher.china.model.portfoliov6;

/**
 * One preview page of a portfolio style, read by Gson.
 */
public class TemplateRulePage {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
