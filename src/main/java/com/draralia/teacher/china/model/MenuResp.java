/*
 * MenuBean is a Parcelable with no instance fields. It passes through a parcel as a Gson JSON
 * string, so writing yields "{}" and reading builds a fresh, empty MenuBean.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

public class MenuResp {

    public static class MenuBean implements Parcelable {

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
            @Override
            public MenuBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), MenuBean.class);
            }

            @Override
            public MenuBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, as Parcelable expects.
                return new MenuBean[size];
            }
        };
    }
}
