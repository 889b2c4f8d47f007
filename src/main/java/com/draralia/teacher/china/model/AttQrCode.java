/*
 * Holds four plain values, a string course id, an int center id, a long time and an int sign, each
 * read and written through its own getter and setter with no checks.
 */
package com.draralia.teacher.china.model;

public class AttQrCode {

    private String course_id;
    private int    center_id;
    private long   time;
    private int sign;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public int getCenter_id() {
        return center_id;
    }

    public void setCenter_id(int center_id) {
        this.center_id = center_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
