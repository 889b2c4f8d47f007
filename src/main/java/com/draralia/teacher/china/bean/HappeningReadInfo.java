/*
 * Maps a read-receipt record whose JSON keys "class" and "sendto" are renamed to classX and
 * sendTo, and pairs its id lists with two Student lists given through setters. hasRead links the
 * two by checking one recipient's id against the read list.
 */
package com.draralia.teacher.china.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HappeningReadInfo{
    /**
     * class : BG 00 BG Ba1
     * id : 255
     * read : [139,140,142]
     * sendto : [139,140,142,142,143]
     */

    @SerializedName("class")
    private String classX;    //班级名字
    private int id;
    private List<Long> read;
    @SerializedName("sendto")
    private List<Long> sendTo;

    private ArrayList<Student> studentReadInfo;

    public ArrayList<Student> getStudentReadInfo() {
        return studentReadInfo;
    }

    public void setStudentReadInfo(ArrayList<Student> studentReadInfo) {
        this.studentReadInfo = studentReadInfo;
    }

    public ArrayList<Student> getStudentSendInfo() {
        return studentSendInfo;
    }

    public void setStudentSendInfo(ArrayList<Student> studentSendInfo) {
        this.studentSendInfo = studentSendInfo;
    }

    private ArrayList<Student> studentSendInfo;

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Long> getRead() {
        return read;
    }

    public void setRead(List<Long> read) {
        this.read = read;
    }

    public List<Long> getSendTo() {
        return sendTo;
    }

    public void setSendTo(List<Long> sendTo) {
        this.sendTo = sendTo;
    }

    /**
     * Takes the i-th student from studentSendInfo and scans read for its id, returning on the
     * first match; with read [139,140,142], an id of 140 gives true and 143 gives false. Both
     * studentSendInfo and read must be non-null and i must be in range.
     */
    public boolean hasRead(int i) {
        Long studentId = studentSendInfo.get(i).getStudentId();
        for (Long readId : read) {
            // Compares primitive values because == on two Long objects compares references, which
            // fails for equal ids outside the small cached range.
            if (readId.longValue() ==studentId.longValue()){
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "HappeningReadInfo{" +
                "classX='" + classX + '\'' +
                ", id=" + id +
                ", read=" + read +
                ", sendTo=" + sendTo +
                '}';
    }
}
