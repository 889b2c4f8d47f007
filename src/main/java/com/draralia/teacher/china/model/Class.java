/*
 * Represents a class with an id, a name, a face set token, its student list and two flags, select
 * and interet. It is Parcelable through one Gson JSON string. The students and both flags travel
 * with it and come back as new objects on the receiving side.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.draralia.teacher.china.bean.Student;
import com.google.gson.Gson;
import java.util.List;

public class Class implements Parcelable {

    private int id;
    private String name;
    private String facepp_faceset_token;
    private List<Student> studentList;
    private boolean select;
    private boolean interet;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single string, so createFromParcel must read exactly one back.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Class> CREATOR = new Creator<Class>() {
        @Override
        public Class createFromParcel(Parcel in) {
            // Inside this package, Class names this model rather than java.lang.Class, so
            // Class.class here is the model's class literal.
            return new Gson().fromJson(in.readString(), Class.class);
        }

        @Override
        public Class[] newArray(int size) {
            return new Class[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFacepp_faceset_token() {
        return facepp_faceset_token;
    }

    public void setFacepp_faceset_token(String facepp_faceset_token) {
        this.facepp_faceset_token = facepp_faceset_token;
    }

    public List<Student> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<Student> studentList) {
        this.studentList = studentList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isInteret() {
        return interet;
    }

    public void setInteret(boolean interet) {
        this.interet = interet;
    }
}
