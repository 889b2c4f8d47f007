/*
 * Carries one long id set at construction and read by getId.
 */
package com.draralia.teacher.china.event.portfolio;

public class RemoveImageEvent {
    private long id;

    public RemoveImageEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
