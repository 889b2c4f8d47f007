package com.draralia.teacher.china.module.message.event;

/**
 * Posted after a group chat was renamed; carries the new name.
 */
public class NameSuccessEvent {

    private String name;

    public NameSuccessEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
