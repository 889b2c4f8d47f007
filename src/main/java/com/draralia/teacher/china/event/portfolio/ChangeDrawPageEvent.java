/*
 * Wraps one boolean, set by the constructor and returned by getType, with no other state.
 */
package com.draralia.teacher.china.event.portfolio;

public class ChangeDrawPageEvent {
    private boolean addOrRemove;

    public ChangeDrawPageEvent(boolean addOrRemove) {
        this.addOrRemove = addOrRemove;
    }

    public boolean getType() {
        return addOrRemove;
    }
}
