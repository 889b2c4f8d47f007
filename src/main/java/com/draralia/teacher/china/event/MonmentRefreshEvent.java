package com.draralia.teacher.china.event;

/**
 * Tells the moment lists to reload after moments were posted, edited or deleted.
 */
public class MonmentRefreshEvent {

    private boolean refresh;

    public MonmentRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
