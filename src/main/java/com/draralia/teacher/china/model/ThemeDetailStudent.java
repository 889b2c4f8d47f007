/*
 * StudentsBean is one student's entry for a subject: a name, several ids, an avatar and an int
 * status. It is Parcelable by writing itself as a single Gson JSON string and reading that string
 * back. Because of this, adding a field needs no change to the parcel code.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

public class ThemeDetailStudent {

    public static class StudentsBean implements Parcelable {

        private String student_name;
        private int student_subject_id;
        private int status;
        private String student_avatar;
        private int subject_id;
        private int student_id;

        @Override
        public int describeContents() {
            // Nothing but a string is written, with no file descriptors, so this returns 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<StudentsBean> CREATOR = new Creator<StudentsBean>() {
            @Override
            public StudentsBean createFromParcel(Parcel in) {
                // Reads the one string that writeToParcel wrote; both directions must keep
                // exchanging exactly one string for the round trip to line up.
                return new Gson().fromJson(in.readString(), StudentsBean.class);
            }

            @Override
            public StudentsBean[] newArray(int size) {
                return new StudentsBean[size];
            }
        };

        public String getStudent_name() {
            return student_name;
        }

        public int getStudent_subject_id() {
            return student_subject_id;
        }

        public int getStatus() {
            return status;
        }

        public String getStudent_avatar() {
            return student_avatar;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public int getStudent_id() {
            return student_id;
        }
    }
}
