package com.draralia.teacher.china.model.teacherdevelop;

/**
 * A choice of the class, year or month filters; the screens build these from a label and an id.
 */
public class ClassModel {
    private int id;
    private String name;
    private boolean select;

    public ClassModel() {
    }

    public ClassModel(String name, int id) {
        this.name = name;
        this.id = id;
    }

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
