/*
 * Holds one class's attendance summary: its id and name, a time string, three boolean flags, head
 * counts and a list of per-student AttendanceDetail rows. Each accessor reads or writes its field
 * directly, with no checks and no derived values, so callers must keep the values consistent.
 */
package com.draralia.teacher.china.bean;

import java.util.ArrayList;

public class AttendanceClass {
    private int classId;
    private String className;
    private String klass_time;
    private boolean verify;
    private boolean enable_unverify;
    /**
     * verify, enable_unverify and enableVerify are separate fields with separate setters, and
     * setting one never changes another.
     */
    private boolean enableVerify;

    public String getKlass_time() {
        return klass_time;
    }

    public void setKlass_time(String klass_time) {
        this.klass_time = klass_time;
    }

    public boolean isEnable_unverify() {
        return enable_unverify;
    }

    public void setEnable_unverify(boolean enable_unverify) {
        this.enable_unverify = enable_unverify;
    }

    public boolean isEnableVerify() {
        return enableVerify;
    }

    public void setEnableVerify(boolean enableVerify) {
        this.enableVerify = enableVerify;
    }

    /**
     * studentCount and signInCount are stored as given; nothing here recomputes them from
     * detailList, so they can differ from its size.
     */
    private int studentCount;
    private int signInCount;
    private ArrayList<AttendanceDetail> detailList;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getSignInCount() {
        return signInCount;
    }

    public void setSignInCount(int signInCount) {
        this.signInCount = signInCount;
    }

    /**
     * Returns the stored list itself, or null if none was set, so callers must check before
     * iterating.
     */
    public ArrayList<AttendanceDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(ArrayList<AttendanceDetail> detailList) {
        this.detailList = detailList;
    }
}
