package com.draralia.teacher.china.event;

/**
 * Tells the health body list to reload.
 */
public class HealthBodyListEvent {

    private boolean refresh;

    public HealthBodyListEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
