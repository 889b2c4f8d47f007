/*
 * Holds one student's portfolio entry with its status, completion flags and a selection flag, and
 * lets it be passed between Android components through a Parcel. writeToParcel and the Parcel
 * constructor cover all nine fields in the same order, so an object rebuilt through CREATOR has
 * the same values, selection included.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentPortfolio implements Parcelable {
    private int id;
    private int status;
    //学生id
    private int student_id;
    private String student__fullname;
    private boolean is_teacher_complete;
    private boolean is_guardian_complete;
    private boolean is_generated_page;
    private String student_avatar_thumbnail_url;
    /**
     * Selection flag that starts false. It is parceled as the last byte, so a selected entry stays
     * selected after being rebuilt from a Parcel.
     */
    private boolean isSelect=false;

    public StudentPortfolio() {
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStudent_id() {
        return this.student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getStudent__fullname() {
        return this.student__fullname;
    }

    public void setStudent__fullname(String student__fullname) {
        this.student__fullname = student__fullname;
    }

    public boolean isIs_teacher_complete() {
        return this.is_teacher_complete;
    }

    public void setIs_teacher_complete(boolean is_teacher_complete) {
        this.is_teacher_complete = is_teacher_complete;
    }

    public boolean isIs_guardian_complete() {
        return this.is_guardian_complete;
    }

    public void setIs_guardian_complete(boolean is_guardian_complete) {
        this.is_guardian_complete = is_guardian_complete;
    }

    public boolean isIs_generated_page() {
        return this.is_generated_page;
    }

    public void setIs_generated_page(boolean is_generated_page) {
        this.is_generated_page = is_generated_page;
    }

    public String getStudent_avatar_thumbnail_url() {
        return this.student_avatar_thumbnail_url;
    }

    public void setStudent_avatar_thumbnail_url(String student_avatar_thumbnail_url) {
        this.student_avatar_thumbnail_url = student_avatar_thumbnail_url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match the Parcel constructor read for read: three ints, a string, three
        // boolean bytes, a string, then the selection byte. Swapping two writes of the same type
        // would silently swap the values.
        parcel.writeInt(id);
        parcel.writeInt(status);
        parcel.writeInt(student_id);
        parcel.writeString(student__fullname);
        // Each boolean becomes a single byte, 1 or 0.
        parcel.writeByte((byte) (is_teacher_complete ? 1 : 0));
        parcel.writeByte((byte) (is_guardian_complete ? 1 : 0));
        parcel.writeByte((byte) (is_generated_page ? 1 : 0));
        parcel.writeString(student_avatar_thumbnail_url);
        parcel.writeByte((byte) (isSelect ? 1 : 0));
    }

    /**
     * Reads in the write order above, and any byte other than 0 is taken as true.
     */
    protected StudentPortfolio(Parcel in) {
        id = in.readInt();
        status = in.readInt();
        student_id = in.readInt();
        student__fullname = in.readString();
        is_teacher_complete = in.readByte() != 0;
        is_guardian_complete = in.readByte() != 0;
        is_generated_page = in.readByte() != 0;
        student_avatar_thumbnail_url = in.readString();
        isSelect = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by name to rebuild instances from a Parcel and to
     * create arrays of them.
     */
    public static final Parcelable.Creator<StudentPortfolio> CREATOR = new Parcelable.Creator<StudentPortfolio>() {
        @Override
        public StudentPortfolio createFromParcel(Parcel in) {
            return new StudentPortfolio(in);
        }

        @Override
        public StudentPortfolio[] newArray(int size) {
            return new StudentPortfolio[size];
        }
    };

    /**
     * 0 means none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
