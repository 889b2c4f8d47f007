/*
 * A single student row that can cross a Parcel. It combines data fields (name, avatar URL, ids,
 * reject and paid flags) with three extra fields: isShow, isSelect and statusCode. All nine fields
 * are parcelled, so the two flags and the status code survive a round trip along with the data.
 * The Parcel constructor must read in exactly the order writeToParcel writes: the two booleans
 * first, then statusCode, then the data fields in declaration order.
 */
package com.draralia.teacher.china.model.portfoliov6;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentsBean implements Parcelable {

    /**
     * Declared apart from the data fields, but still written to the parcel ahead of them.
     */
    private boolean isShow;
    private boolean isSelect;
    private int    statusCode;

    private String fullname;
    private int    is_reject;
    private String avatar_thumbnail_url;
    private int    id;
    private int    is_paid;
    private int    portfoliov6_id;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getIs_reject() {
        return is_reject;
    }

    public void setIs_reject(int is_reject) {
        this.is_reject = is_reject;
    }

    public String getAvatar_thumbnail_url() {
        return avatar_thumbnail_url;
    }

    public void setAvatar_thumbnail_url(String avatar_thumbnail_url) {
        this.avatar_thumbnail_url = avatar_thumbnail_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }

    public int getPortfoliov6_id() {
        return portfoliov6_id;
    }

    public void setPortfoliov6_id(int portfoliov6_id) {
        this.portfoliov6_id = portfoliov6_id;
    }

    /**
     * Needed because the Parcel constructor removes the implicit default constructor.
     */
    public StudentsBean() {
    }


    protected StudentsBean(Parcel in) {
        // Each boolean travels as one byte. Any non-zero byte reads back as true, and
        // writeToParcel only ever writes 1 or 0.
        isShow = in.readByte() != 0;
        isSelect = in.readByte() != 0;
        statusCode = in.readInt();
        fullname = in.readString();
        is_reject = in.readInt();
        avatar_thumbnail_url = in.readString();
        id = in.readInt();
        is_paid = in.readInt();
        portfoliov6_id = in.readInt();
    }

    public static final Creator<StudentsBean> CREATOR = new Creator<StudentsBean>() {
        @Override
        public StudentsBean createFromParcel(Parcel in) {
            return new StudentsBean(in);
        }

        @Override
        public StudentsBean[] newArray(int size) {
            return new StudentsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the layout the Parcel constructor reads, so the two must change
        // together.
        dest.writeByte(isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(statusCode);
        dest.writeString(fullname);
        dest.writeInt(is_reject);
        dest.writeString(avatar_thumbnail_url);
        dest.writeInt(id);
        dest.writeInt(is_paid);
        dest.writeInt(portfoliov6_id);
    }
}
