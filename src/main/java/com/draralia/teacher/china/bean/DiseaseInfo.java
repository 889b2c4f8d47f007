package com.draralia.teacher.china.bean;

/**
 * A state of an infectious disease (none, suspected, confirmed, cleared): the text shown and the
 * index sent to the server.
 */
public class DiseaseInfo {

    private String showValue;
    private int index;

    public DiseaseInfo(String showValue, int index) {
        this.showValue = showValue;
        this.index = index;
    }

    public String getShowValue() {
        return showValue;
    }

    public int getIndex() {
        return index;
    }
}
