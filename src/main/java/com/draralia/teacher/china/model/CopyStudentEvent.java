/*
 * Event object carrying a list of Student; the constructor stores the caller's list reference and
 * getStudentList hands back that same reference.
 */
package com.draralia.teacher.china.model;

import com.draralia.teacher.china.bean.Student;
import java.util.ArrayList;

public class CopyStudentEvent {

    private ArrayList<Student> studentList;

    public CopyStudentEvent(ArrayList<Student> studentList) {
        this.studentList = studentList;
    }

    public ArrayList<Student> getStudentList() {
        return studentList;
    }
}
