package com.draralia.teacher.china.module.lease.event;

/**
 * Number of applications waiting for approval, shown in the first tab title.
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
