package com.draralia.teacher.china.module.applySeal.event;

/**
 * Number of seal applications waiting for approval, shown in the first tab title.
 */
public class TitleEvent {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
