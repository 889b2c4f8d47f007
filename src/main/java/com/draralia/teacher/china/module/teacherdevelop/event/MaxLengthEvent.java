package com.draralia.teacher.china.module.teacherdevelop.event;

/**
 * Study progress of a lesson: the furthest position reached and whether it is finished.
 */
public class MaxLengthEvent {

    private int maxLength;
    private boolean finish;

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
