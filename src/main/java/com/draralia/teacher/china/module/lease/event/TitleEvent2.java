package com.draralia.teacher.china.module.lease.event;

/**
 * Number of approved applications, shown in the second tab title.
 */
public class TitleEvent2 {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
