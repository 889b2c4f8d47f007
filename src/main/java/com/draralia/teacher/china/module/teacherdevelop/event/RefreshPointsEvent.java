/*
 * An immutable holder: the total is fixed in the constructor and only read through getResult.
 */
package com.draralia.teacher.china.module.teacherdevelop.event;

/**
 * Carries the new points total.
 */
public class RefreshPointsEvent {

    private int result;

    public RefreshPointsEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
