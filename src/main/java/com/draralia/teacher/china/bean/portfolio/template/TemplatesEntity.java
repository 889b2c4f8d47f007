/*
 * A Serializable template with a name and an ordered list of pages, stored by reference, so edits
 * through getPages change this template.
 */
package com.draralia.teacher.china.bean.portfolio.template;

import java.io.Serializable;
import java.util.List;

/**
 * A template: its name and pages.
 */
public class TemplatesEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String templateName;
    /**
     * May stay null until set or deserialized; no empty list is created.
     */
    private List<PagesEntity> pages;

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public List<PagesEntity> getPages() {
        return pages;
    }

    public void setPages(List<PagesEntity> pages) {
        this.pages = pages;
    }
}
