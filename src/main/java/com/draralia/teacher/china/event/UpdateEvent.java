package com.draralia.teacher.china.event;

/**
 * Tells the free page fragment that the page shown has changed.
 */
public class UpdateEvent {

    private boolean refresh;

    public UpdateEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
