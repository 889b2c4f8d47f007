/*
 * Holds a refresh flag and an int tag, both set by the only constructor and changeable through
 * setters.
 */
package com.draralia.teacher.china.event;

public class RecordSwitchEvent {
    /**
     * The field is named isRefresh, but its accessors are isRefresh()/setRefresh(boolean),
     * following the constructor parameter name.
     */
    private boolean isRefresh;
    private int refreshTag;

    public RecordSwitchEvent(boolean refresh,int refreshTag) {
       this.isRefresh = refresh;
       this.refreshTag = refreshTag;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        this.isRefresh = refresh;
    }

    public int getRefreshTag() {
        return refreshTag;
    }

    public void setRefreshTag(int refreshTag) {
        this.refreshTag = refreshTag;
    }
}
