/*
 * Row model for a multi-type list adapter: itemType selects the row layout, with ONE and TWO as
 * the named values, and each row carries two title and content pairs plus a first flag. It
 * implements Parcelable, so it can travel inside an Intent or Bundle. writeToParcel and the Parcel
 * constructor must keep the same field order, and Android rebuilds instances through CREATOR.
 */
package com.draralia.teacher.china.module.newrecord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TableBean implements MultiItemEntity,Parcelable {
    public static final int ONE = 1;
    public static final int TWO = 2;
    private int itemType;
    private String title1;
    private String content1;
    private String title2;
    private String content2;
    private boolean first;

    /**
     * Only the item type is set here; the four strings stay null and first stays false until their
     * setters run.
     */
    public TableBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        dest.writeString(this.title1);
        dest.writeString(this.content1);
        dest.writeString(this.title2);
        dest.writeString(this.content2);
        // The boolean is written as a byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.first ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so any new field must be added
     * at the same position in both.
     */
    protected TableBean(Parcel in) {
        this.itemType = in.readInt();
        this.title1 = in.readString();
        this.content1 = in.readString();
        this.title2 = in.readString();
        this.content2 = in.readString();
        this.first = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TableBean> CREATOR = new Parcelable.Creator<TableBean>() {
        @Override
        public TableBean createFromParcel(Parcel source) {
            return new TableBean(source);
        }

        @Override
        public TableBean[] newArray(int size) {
            return new TableBean[size];
        }
    };
}
