/*
 * Read-only holder with no setters. It carries student and group identifiers and titles as
 * Strings, plus the course id, kind and has_lesson as ints. Note that student_id is a String while
 * course_id is an int, so comparisons need the matching type.
 */
package com.draralia.teacher.china.model;

public class PushModel {

    private String student;
    private String student_id;
    private String from;
    private String group_info;
    private String group_title;
    private int course_id;
    private int has_lesson;
    private String course_name;
    private int course_kind;

    public String getStudent() {
        return student;
    }

    public String getStudent_id() {
        return student_id;
    }

    public String getFrom() {
        return from;
    }

    public String getGroup_info() {
        return group_info;
    }

    public String getGroup_title() {
        return group_title;
    }

    public int getCourse_id() {
        return course_id;
    }

    public int getHas_lesson() {
        return has_lesson;
    }

    public String getCourse_name() {
        return course_name;
    }

    public int getCourse_kind() {
        return course_kind;
    }
}
