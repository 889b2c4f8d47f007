package com.draralia.teacher.china.event;

/**
 * Carries the number of leave applications still waiting, shown in the leave screen titles.
 */
public class LeaveLeftEvent {

    private int leftCount;

    public LeaveLeftEvent(int leftCount) {
        this.leftCount = leftCount;
    }

    public int getLeftCount() {
        return leftCount;
    }
}
