/*
 * Carries a refresh flag, a status code, a position, a type and a name, plus an optional child
 * position. Every field has a setter, so an instance can change after construction. There is no
 * no-argument constructor.
 */
package com.draralia.teacher.china.event;

public class RefreshEvent {

    private int position;
    private int type;
    private int refreshStatus;
    private boolean needRefresh;

    /**
     * Marks whether childPosition is set. When false, childPosition holds 0 from the shorter
     * constructor or whatever a setter stored.
     */
    private boolean hasChildPosition;
    private int childPosition;

    private String name;

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public boolean isHasChildPosition() {
        return hasChildPosition;
    }

    public void setHasChildPosition(boolean hasChildPosition) {
        this.hasChildPosition = hasChildPosition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRefreshStatus() {
        return refreshStatus;
    }

    public void setRefreshStatus(int refreshStatus) {
        this.refreshStatus = refreshStatus;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isNeedRefresh() {

        return needRefresh;
    }

    /**
     * Leaves hasChildPosition false and childPosition 0, so readers checking the flag skip the
     * child index.
     */
    public RefreshEvent(boolean needRefresh,int refreshStatus,int position,int type,String name) {
        this.needRefresh = needRefresh;
        this.refreshStatus = refreshStatus;
        this.position = position;
        this.type = type;
        this.name = name;
    }

    /**
     * Same as the five-argument form plus both child fields. Passing false with a nonzero
     * childPosition stores both as given, so readers must check hasChildPosition before using the
     * index.
     */
    public RefreshEvent(boolean needRefresh,int refreshStatus,int position,int type,String name,boolean hasChildPosition,int childPosition) {
        this.needRefresh = needRefresh;
        this.refreshStatus = refreshStatus;
        this.position = position;
        this.type = type;
        this.name = name;
        this.hasChildPosition = hasChildPosition;
        this.childPosition = childPosition;
    }

    public void setNeedRefresh(boolean needRefresh) {

        this.needRefresh = needRefresh;
    }
}
