/*
 * Event whose only flag, false by default, lets the list subscriber start a refresh.
 */
package com.draralia.teacher.china.module.lease.event;

public class RrefreshEvent {
    private boolean isWait;

    public boolean isWait() {
        return isWait;
    }

    public void setWait(boolean wait) {
        isWait = wait;
    }
}
