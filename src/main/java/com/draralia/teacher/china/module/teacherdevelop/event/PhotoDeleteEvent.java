package com.draralia.teacher.china.module.teacherdevelop.event;

/**
 * Posted by the photo preview when the photo at index is deleted.
 */
public class PhotoDeleteEvent {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
