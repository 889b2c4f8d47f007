/*
 * Holds the list passed to the constructor and returns that same instance, so the sender and
 * receivers share one list and a change by either is seen by both.
 */
package com.draralia.teacher.china.module.newmoment.event;

import com.draralia.teacher.china.bean.Student;

import java.util.ArrayList;

/**
 * Carries the students picked for tagging photos.
 */
public class StudentSelectEvent {

    private ArrayList<Student> studentList;

    public StudentSelectEvent(ArrayList<Student> studentList) {
        this.studentList = studentList;
    }

    public ArrayList<Student> getStudentList() {
        return studentList;
    }
}
