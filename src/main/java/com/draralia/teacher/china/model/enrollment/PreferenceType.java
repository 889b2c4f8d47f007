package com.draralia.teacher.china.model.enrollment;

/**
 * One focus an enquiry can tick; the follow-up screen builds these from a string array.
 */
public class PreferenceType {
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
