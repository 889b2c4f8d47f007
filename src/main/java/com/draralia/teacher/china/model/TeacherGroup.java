/*
 * Groups the teachers of one class under a single checkbox. changeChecked flips the group flag and
 * sends the new value as a Boolean to observers. update ignores its argument and recomputes the
 * flag from the members. Unlike TeacherBean, the flag is carried through the Parcel.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;

import java.util.List;
import java.util.Observable;

public class TeacherGroup extends BaseChooseClassOrStudent implements Parcelable {

    private String class_name;
    private int class_id;
    private List<TeacherBean> teachers;

    private boolean isChecked;

    public String getClassName() {
        return class_name;
    }

    public void setClassName(String class_name) {
        this.class_name = class_name;
    }

    public List<TeacherBean> getTeacherList() {
        return teachers;
    }

    public void setTeacherList(List<TeacherBean> teachers) {
        this.teachers = teachers;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void changeChecked() {
        isChecked = !isChecked;
        setChanged();
        // Passes the new state as the argument, which TeacherBean.update copies into any teacher
        // registered as an observer of this group.
        notifyObservers(isChecked);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // A null or empty member list counts as unchecked, not as "all members checked".
        if (teachers == null || teachers.size() == 0) {
            isChecked = false;
            return;
        }

        // The group is checked only when every teacher is checked. For example, with three
        // teachers where the second is unchecked, the loop stops at the second teacher and the
        // result is false.
        boolean b = true;
        for (TeacherBean teacherBean : teachers) {
            if (!teacherBean.isChecked()) {
                b = false;
                break;
            }
        }

        isChecked = b;
    }

    public TeacherGroup() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.class_name);
        dest.writeInt(this.class_id);
        // writeTypedList and createTypedArrayList form a matching pair; a null list is written as
        // a marker and read back as null.
        dest.writeTypedList(this.teachers);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    protected TeacherGroup(Parcel in) {
        this.class_name = in.readString();
        this.class_id = in.readInt();
        this.teachers = in.createTypedArrayList(TeacherBean.CREATOR);
        this.isChecked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeacherGroup> CREATOR = new Creator<TeacherGroup>() {
        @Override
        public TeacherGroup createFromParcel(Parcel source) {
            return new TeacherGroup(source);
        }

        @Override
        public TeacherGroup[] newArray(int size) {
            return new TeacherGroup[size];
        }
    };
}
