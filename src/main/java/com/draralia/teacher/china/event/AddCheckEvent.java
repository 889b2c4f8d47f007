/*
 * Mutable holder of three long values (id, remarkId, dailyOver) and a create flag. It is either
 * filled at once through the four-argument constructor or built empty and set field by field.
 */
package com.draralia.teacher.china.event;

public class AddCheckEvent {
    private  long id;
    private  long remarkId;
    private  long dailyOver;
    private boolean create;

    /**
     * Leaves the three longs at 0 and create false until setters run.
     */
    public AddCheckEvent(){}

    public AddCheckEvent(long id, long remarkId, long dailyOver,boolean create) {
        this.id = id;
        this.remarkId = remarkId;
        this.dailyOver = dailyOver;
        this.create = create;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(long remarkId) {
        this.remarkId = remarkId;
    }

    public long getDailyOver() {
        return dailyOver;
    }

    public void setDailyOver(long dailyOver) {
        this.dailyOver = dailyOver;
    }
}
