/*
 * Carries one student's attendance record: sign-in and sign-out ids, times and readings kept as
 * strings, pick-up and drop-off names, the student's parents and a linked DailyOverview. It is
 * Serializable, so a whole record, including the nested overview and parent list, can be written
 * out and read back with Java serialization. Each accessor is a direct field read or write with no
 * validation.
 */
package com.draralia.teacher.china.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AttendanceDetail implements Serializable {
    /**
     * Fixed version id; if it changes, previously serialized records fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private boolean verify;
    private long studentId;
    private String studentName;
    private String avatar;
    /**
     * signInId and signOutId are primitive longs, so an id that was never set reads as 0 rather
     * than null.
     */
    private long signInId;
    /**
     * Temperature and time values are kept as the raw strings they were set with; nothing here
     * parses them or handles units.
     */
    private String singInTem;
    private long signOutId;
    private String signOutTime;
    private String signOutTem;
    private String pickUpName;
    /**
     * sign_in is a separate field from signInTime, and the two are set independently.
     */
    private String sign_in;
    private String signInTime;
    /**
     * parents and daily_overview are serialized along with this object, so when non-null their
     * contents must also be Serializable or writing fails.
     */
    private ArrayList<Parent> parents;
    private String dropOfName;
    private DailyOverview daily_overview;

    public String getSign_in() {
        return sign_in;
    }

    public void setSign_in(String sign_in) {
        this.sign_in = sign_in;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public DailyOverview getDaily_overview() {
        return daily_overview;
    }

    public void setDaily_overview(DailyOverview daily_overview) {
        this.daily_overview = daily_overview;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getSignInId() {
        return signInId;
    }

    public void setSignInId(long signInId) {
        this.signInId = signInId;
    }

    public String getDropOfName() {
        return dropOfName;
    }

    public void setDropOfName(String dropOfName) {
        this.dropOfName = dropOfName;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public String getSingInTem() {
        return singInTem;
    }

    public void setSingInTem(String singInTem) {
        this.singInTem = singInTem;
    }

    public long getSignOutId() {
        return signOutId;
    }

    public void setSignOutId(long signOutId) {
        this.signOutId = signOutId;
    }

    public String getSignOutTime() {
        return signOutTime;
    }

    public void setSignOutTime(String signOutTime) {
        this.signOutTime = signOutTime;
    }

    public String getSignOutTem() {
        return signOutTem;
    }

    public void setSignOutTem(String signOutTem) {
        this.signOutTem = signOutTem;
    }

    public String getPickUpName() {
        return pickUpName;
    }

    public void setPickUpName(String pickUpName) {
        this.pickUpName = pickUpName;
    }

    /**
     * Returns the stored list or null; no empty default is supplied.
     */
    public ArrayList<Parent> getParents() {
        return parents;
    }

    public void setParents(ArrayList<Parent> parents) {
        this.parents = parents;
    }
}
