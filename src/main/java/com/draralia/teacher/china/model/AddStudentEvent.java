/*
 * Carries a list of students together with a deleteAll flag as one event object; both values are
 * stored as passed, so the list is shared with whoever built the event and may be null.
 */
package com.draralia.teacher.china.model;

import com.draralia.teacher.china.bean.Student;

import java.util.List;

public class AddStudentEvent {
    private List<Student>            studentList;
    private boolean                  deleteAll;

    public AddStudentEvent(List<Student> studentList, boolean deleteAll) {
        this.studentList = studentList;
        this.deleteAll = deleteAll;
    }

    public boolean isDeleteAll() {
        return deleteAll;
    }

    public void setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    public List<Student> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<Student> studentList) {
        this.studentList = studentList;
    }
}
