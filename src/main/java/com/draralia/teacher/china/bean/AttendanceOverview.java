/*
 * Carries one class's attendance counts for display. The values are only stored: nothing checks
 * that male plus female equals total, or that sign-outs stay within sign-ins.
 */
package com.draralia.teacher.china.bean;

/**
 * Today's attendance of one class: how many children, boys and girls, signed in and out.
 */
public class AttendanceOverview {

    /**
     * The class id is kept as a string here, unlike the numeric class id in MomentCount.
     */
    private String classId;
    private String className;
    private int total;
    private int male;
    private int female;
    private int signin;
    private int signout;
    /**
     * Only read here: no setter exists, so it stays false unless it is set without one.
     */
    private boolean selected;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getMale() {
        return male;
    }

    public void setMale(int male) {
        this.male = male;
    }

    public int getFemale() {
        return female;
    }

    public void setFemale(int female) {
        this.female = female;
    }

    public int getSignin() {
        return signin;
    }

    public void setSignin(int signin) {
        this.signin = signin;
    }

    public int getSignout() {
        return signout;
    }

    public void setSignout(int signout) {
        this.signout = signout;
    }

    public boolean isSelected() {
        return selected;
    }
}
