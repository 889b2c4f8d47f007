package com.draralia.teacher.china.model.portfolio;

/**
 * One page kind offered by the portfolio style picker; the screen builds these itself.
 */
public class PageBaseBean {
    private int id;
    private String name;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
