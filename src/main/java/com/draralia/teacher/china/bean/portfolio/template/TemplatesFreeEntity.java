/*
 * A Serializable wrapper holding the ordered list of free-style pages by reference; it may be null
 * until set.
 */
package com.draralia.teacher.china.bean.portfolio.template;

import java.io.Serializable;
import java.util.List;

/**
 * A free-style portfolio's pages.
 */
public class TemplatesFreeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PagesFreeEntity> pages;

    public List<PagesFreeEntity> getPages() {
        return pages;
    }

    public void setPages(List<PagesFreeEntity> pages) {
        this.pages = pages;
    }
}
