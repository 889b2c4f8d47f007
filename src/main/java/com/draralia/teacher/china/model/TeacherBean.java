/*
 * Represents one teacher in a selectable list, with a checked flag that can be changed locally and
 * broadcast through the setChanged/notifyObservers calls inherited from BaseChooseClassOrStudent.
 * changeChecked notifies observers without an argument. update accepts a Boolean, such as the one
 * TeacherGroup.changeChecked sends, and copies it into the flag. The identity and display fields
 * are carried through Parcelable, but the checked flag is not.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;

import java.util.Observable;

public class TeacherBean extends BaseChooseClassOrStudent implements Parcelable {
    private String username;
    private int teacher_id;
    private int user_id;
    private String teacher_name;
    private String teacher_avatar;
    private boolean isChecked;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    /**
     * Sets the flag without notifying anyone; unlike the two changeChecked overloads, it calls
     * neither setChanged nor notifyObservers.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void changeChecked() {
        isChecked = !isChecked;
        // setChanged must run first, because Observable.notifyObservers does nothing unless the
        // object is marked as changed.
        setChanged();
        notifyObservers();
    }

    public void changeChecked(boolean isChecked) {
        setChecked(isChecked);
        setChanged();
        notifyObservers();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Any argument that is not a Boolean, including the null sent by a no-argument
        // notifyObservers, leaves the flag as it was.
        if (o instanceof Boolean) {
            isChecked = (boolean) o;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five values in an order and of kinds that the Parcel constructor must match.
        // isChecked is not written, so a copy read back starts unchecked.
        dest.writeString(this.username);
        dest.writeInt(this.teacher_id);
        dest.writeInt(this.user_id);
        dest.writeString(this.teacher_name);
        dest.writeString(this.teacher_avatar);
    }

    public TeacherBean() {
    }

    protected TeacherBean(Parcel in) {
        this.username = in.readString();
        this.teacher_id = in.readInt();
        this.user_id = in.readInt();
        this.teacher_name = in.readString();
        this.teacher_avatar = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeacherBean> CREATOR = new Creator<TeacherBean>() {
        @Override
        public TeacherBean createFromParcel(Parcel source) {
            return new TeacherBean(source);
        }

        @Override
        public TeacherBean[] newArray(int size) {
            return new TeacherBean[size];
        }
    };
}
