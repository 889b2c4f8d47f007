/*
 * Describes one selectable type entry with a name, an id, three URL strings and a selection flag,
 * and copies all six fields through Parcelable. Unlike TeacherBean, the selection flag survives
 * parceling, written as one byte.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeModel implements Parcelable {

    /**
     * Set independently of image_url and grey_image_url; nothing in this class copies either of
     * them into it.
     */
    private String currentUrl;
    private String image_url;
    private String grey_image_url;
    private int id;
    private String name;
    private boolean isSelect;

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getGrey_image_url() {
        return grey_image_url;
    }

    public void setGrey_image_url(String grey_image_url) {
        this.grey_image_url = grey_image_url;
    }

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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order: three strings, an int, a string, then
        // the flag byte. Changing the order on only one side corrupts every copy.
        dest.writeString(this.currentUrl);
        dest.writeString(this.image_url);
        dest.writeString(this.grey_image_url);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public TypeModel() {
    }

    protected TypeModel(Parcel in) {
        this.currentUrl = in.readString();
        this.image_url = in.readString();
        this.grey_image_url = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds a TypeModel from a
     * Parcel.
     */
    public static final Creator<TypeModel> CREATOR = new Creator<TypeModel>() {
        @Override
        public TypeModel createFromParcel(Parcel source) {
            return new TypeModel(source);
        }

        @Override
        public TypeModel[] newArray(int size) {
            return new TypeModel[size];
        }
    };
}
