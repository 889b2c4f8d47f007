package com.draralia.teacher.china.event;

/**
 * Tells the leave lists to reload after an application was added or handled.
 */
public class LeaveListRefreshEvent {

    private boolean refresh;

    public LeaveListRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
