package com.draralia.teacher.china.bean;

import java.io.Serializable;

/**
 * One disease (or other reason) that can be ticked in the health check.
 */
public class DiseaseDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private boolean select;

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
