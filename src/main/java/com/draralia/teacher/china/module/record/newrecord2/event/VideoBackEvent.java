/*
 * Carries a video media item and its student list as one event object. Both fields start null and
 * are filled only through the setters, and only the media has a getter.
 */
package com.draralia.teacher.china.module.record.newrecord2.event;

import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.RecordMedia;

import java.util.ArrayList;

/**
 * The video coming back from student selection, with its tagged students.
 */
public class VideoBackEvent {

    private RecordMedia recordMedia;
    private ArrayList<Student> studentList;

    public RecordMedia getRecordMedia() {
        return recordMedia;
    }

    public void setRecordMedia(RecordMedia recordMedia) {
        this.recordMedia = recordMedia;
    }

    public void setStudentList(ArrayList<Student> studentList) {
        this.studentList = studentList;
    }
}
