/*
 * AssessmentSubjectsBean is one subject with a photo count, a name, an id and a nested cover
 * photo. It is Parcelable through Gson: the whole object, cover included, is written as one JSON
 * string and parsed back.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

public class ThemeMoment {

    public static class AssessmentSubjectsBean implements Parcelable {

        /**
         * no_of_photo is a String, so parse it before counting or comparing.
         */
        private String no_of_photo;
        private String name;
        private CoverBean cover;
        private int id;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<AssessmentSubjectsBean> CREATOR = new Creator<AssessmentSubjectsBean>() {
            @Override
            public AssessmentSubjectsBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), AssessmentSubjectsBean.class);
            }

            @Override
            public AssessmentSubjectsBean[] newArray(int size) {
                return new AssessmentSubjectsBean[size];
            }
        };

        public String getNo_of_photo() {
            return no_of_photo;
        }

        public String getName() {
            return name;
        }

        /**
         * name and id have setters, so these two can be changed before the bean is parcelled, and
         * the change is carried along.
         */
        public void setName(String name) {
            this.name = name;
        }

        public CoverBean getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * CoverBean need not be Parcelable, because Gson writes it as a nested JSON object inside
         * the parent's string.
         */
        public static class CoverBean {

            private String photo;

            public String getPhoto() {
                return photo;
            }
        }
    }
}
