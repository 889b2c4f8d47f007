package com.draralia.teacher.china.event;

/**
 * Posted by FreedomActivity once a free page is saved; carries the action it was opened with
 * (for instance "right").
 */
public class AddFreePageokEvent {

    private String action;

    public AddFreePageokEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
