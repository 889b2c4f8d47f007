/*
 * A group entry with an id, a name, an avatar, a type and role flags, plus a select flag for
 * choosing it. It is Parcelable by writing itself as one Gson JSON string and parsing it back in
 * CREATOR. Every field crosses the parcel, the renamed privacy flag included, with no per-field
 * order to keep.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class StudentGroup implements Parcelable {

    private int id;
    private String name;
    private boolean manager;
    /**
     * Settable and parceled with the other fields, so a selection made before passing the group on
     * is kept.
     */
    private boolean select;
    private boolean teacher;
    /**
     * "private" is a Java keyword and cannot name a field, so the JSON key "private" is mapped to
     * isPrivate, both when reading and in the parcel string.
     */
    @SerializedName("private")
    private boolean isPrivate;
    private String avatar;
    private String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<StudentGroup> CREATOR = new Creator<StudentGroup>() {
        @Override
        public StudentGroup createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), StudentGroup.class);
        }

        @Override
        public StudentGroup[] newArray(int size) {
            return new StudentGroup[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getType() {
        return type;
    }
}
