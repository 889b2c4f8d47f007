package com.draralia.teacher.china.event;

/**
 * Tells the attendance screens to reload after an attendance record changed.
 */
public class AttendanceRefreshEvent {

    private boolean refresh;

    public AttendanceRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
