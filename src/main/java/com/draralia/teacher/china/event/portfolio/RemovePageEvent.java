/*
 * Carries one page index; getCurrentIndex returns the value the constructor received.
 */
package com.draralia.teacher.china.event.portfolio;

public class RemovePageEvent {
    private int index;

    public RemovePageEvent(int index) {
        this.index = index;
    }

    public int getCurrentIndex() {
        return index;
    }
}
