/*
 * Pairs a refresh flag with an int position. Both are set by the only constructor and can be
 * changed through setters.
 */
package com.draralia.teacher.china.event;

public class RecordListRefresh {

    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public int getRemovePosition() {
        return removePosition;
    }

    public void setRemovePosition(int removePosition) {
        this.removePosition = removePosition;
    }

    /**
     * Stored as passed with no range check; negative or out-of-range values reach readers
     * unchanged.
     */
    private int removePosition;

    public RecordListRefresh(boolean refresh,int removePosition){
        this.refresh = refresh;
        this.removePosition = removePosition;
    }
}
