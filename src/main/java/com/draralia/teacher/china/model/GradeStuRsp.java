/*
 * Pairs a student's name with a value string, both supplied at construction and replaceable
 * through setters; with no no-argument constructor, every instance starts with both fields given.
 */
package com.draralia.teacher.china.model;

public class GradeStuRsp {

    private String student_name;
    private String value;

    public GradeStuRsp(String student_name, String value) {
        this.student_name = student_name;
        this.value = value;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
