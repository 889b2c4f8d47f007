package com.draralia.teacher.china.module.record.newrecord2.event;

import com.draralia.teacher.china.model.RecordMedia;

/**
 * The photo coming back from student selection, with its tagged students.
 */
public class BackEvent {

    private RecordMedia recordMedia;

    public RecordMedia getRecordMedia() {
        return recordMedia;
    }

    public void setRecordMedia(RecordMedia recordMedia) {
        this.recordMedia = recordMedia;
    }
}
