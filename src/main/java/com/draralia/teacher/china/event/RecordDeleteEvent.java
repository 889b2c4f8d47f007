package com.draralia.teacher.china.event;

/**
 * No fields; an instance holds nothing beyond its class.
 */
public class RecordDeleteEvent {

    public RecordDeleteEvent() {
    }
}
