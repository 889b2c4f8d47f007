/*
 * Models a body test response: a message and a data block of six integer indicators. It is
 * Parcelable by turning the whole object, nested data included, into one JSON string with Gson and
 * parsing that string back. Because of this, the nested DataBean needs no Parcelable code of its
 * own.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

public class BodyTestRsp implements Parcelable {

    private String msg;
    private DataBean data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses a new Gson per call. The parcel carries a single string, which createFromParcel
        // must read back as its only entry.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<BodyTestRsp> CREATOR = new Creator<BodyTestRsp>() {
        @Override
        public BodyTestRsp createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), BodyTestRsp.class);
        }

        @Override
        public BodyTestRsp[] newArray(int size) {
            return new BodyTestRsp[size];
        }
    };

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each indicator is an int, not a boolean, and is 0 when the JSON omits it.
         */
        private int isDisLenleg;
        private int isHLshoulder;
        private int isScoliosis;
        private int isOleg;
        private int isXleg;
        private int isHunchback;

        public int getIsDisLenleg() {
            return isDisLenleg;
        }

        public int getIsHLshoulder() {
            return isHLshoulder;
        }

        public int getIsScoliosis() {
            return isScoliosis;
        }

        public int getIsOleg() {
            return isOleg;
        }

        public int getIsXleg() {
            return isXleg;
        }

        public int getIsHunchback() {
            return isHunchback;
        }
    }
}
