/*
 * Carries one photo's data and can travel either as a Serializable or as a Parcelable. As a
 * Parcelable, its whole state is a single Gson JSON string: writeToParcel turns every
 * non-transient field into that string, including the students list, and CREATOR parses it back
 * into a new Photo. Both sides therefore rely on the same class shape and Gson defaults. Some
 * fields can only be written from here and one only read: photo_url, location and approval have
 * only setters, and title has only a getter.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.draralia.teacher.china.bean.Student;
import com.google.gson.Gson;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Photo implements Parcelable, Serializable {

    private String title;
    private String comments;
    private String photo;
    private String photo_url;
    private String thumb;
    private long id;
    private List<Integer> studentIds;
    private long photoId;
    /**
     * Goes into the same JSON as the other fields, so each Student crosses the parcel in its Gson
     * form.
     */
    private ArrayList<Student> students;
    private String caption;
    private String location;
    private String takendate;
    private boolean checked;
    private String approval;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson leaves out null fields by default, so a Photo whose caption is null writes no
        // caption key and reads back with caption still null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            // Builds a fresh Photo from the JSON through the implicit no-arg constructor. Any
            // field missing from the string keeps its Java default, for example id 0 and checked
            // false.
            return new Gson().fromJson(in.readString(), Photo.class);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public long getId() {
        return id;
    }

    public List<Integer> getStudentIds() {
        return studentIds;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public ArrayList<Student> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<Student> students) {
        this.students = students;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTakendate() {
        return takendate;
    }

    public void setTakendate(String takendate) {
        this.takendate = takendate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }
}
