/*
 * Holds one event for the home list, with the date already split into year, month and day strings
 * so entries can be grouped under headers without parsing a date.
 */
package com.draralia.teacher.china.bean;

/**
 * An entry of the home screen's event list, with the date split for the list's headers.
 */
public class Event {

    /**
     * year, month, day, content and action are public and also have setters, so they can be set
     * either way. time and avatar are reached only through methods.
     */
    public String year;
    public String month;
    public String day;
    private String time;
    public String content;
    public String action;
    private String avatar;
    /**
     * Both ints default to 0 when unset, and no range is checked here.
     */
    private int eventType;
    private int referenceId;

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }
}
