/*
 * Holds one tag row (id, two name strings, three ints and a creation time string) plus four
 * boolean flags, and can be parceled with all eleven values. writeToParcel and the Parcel
 * constructor must keep the same order: seven fields, then four flag bytes.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordTag implements Parcelable {
    private int id;
    private String name_en;
    private String name_other;
    private int center;
    private int created_by;
    private String created_time;
    private int klass;
    
    /**
     * These four flags start false and are set only through the setters or the selectAll
     * constructor; all four still travel in the parcel.
     */
    private boolean selected;
    private boolean edit;
    private boolean noneData;
    private boolean selectAll;
    
    public RecordTag() {
    
    }
    
    /**
     * Sets only selectAll; every other field keeps its default of 0, null or false.
     */
    public RecordTag(boolean selectAll) {
        this.selectAll=selectAll;
    }
    
    public boolean isSelectAll() {
        return selectAll;
    }
    
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }
    
    public boolean isNoneData() {
        return noneData;
    }
    
    public void setNoneData(boolean noneData) {
        this.noneData = noneData;
    }
    
    public boolean isEdit() {
        return edit;
    }
    
    public void setEdit(boolean edit) {
        this.edit = edit;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getName_en() {
        return name_en;
    }
    
    public void setName_en(String name_en) {
        this.name_en = name_en;
    }
    
    public String getName_other() {
        return name_other;
    }
    
    public void setName_other(String name_other) {
        this.name_other = name_other;
    }
    
    public int getCenter() {
        return center;
    }
    
    public void setCenter(int center) {
        this.center = center;
    }
    
    public int getCreated_by() {
        return created_by;
    }
    
    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }
    
    public String getCreated_time() {
        return created_time;
    }
    
    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }
    
    public int getKlass() {
        return klass;
    }
    
    public void setKlass(int klass) {
        this.klass = klass;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name_en);
        dest.writeString(this.name_other);
        dest.writeInt(this.center);
        dest.writeInt(this.created_by);
        dest.writeString(this.created_time);
        dest.writeInt(this.klass);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.edit ? (byte) 1 : (byte) 0);
        // selectAll is written before noneData, which is not the order they are declared in; the
        // constructor reads them in this same order, so both sides must change together.
        dest.writeByte(this.selectAll ? (byte) 1 : (byte) 0);
        dest.writeByte(this.noneData ? (byte) 1 : (byte) 0);
    }
    
    protected RecordTag(Parcel in) {
        this.id = in.readInt();
        this.name_en = in.readString();
        this.name_other = in.readString();
        this.center = in.readInt();
        this.created_by = in.readInt();
        this.created_time = in.readString();
        this.klass = in.readInt();
        // Any nonzero byte reads as true, so only a 0 gives false.
        this.selected = in.readByte() != 0;
        this.edit = in.readByte() != 0;
        this.selectAll = in.readByte() != 0;
        this.noneData = in.readByte() != 0;
    }
    
    public static final Parcelable.Creator<RecordTag> CREATOR = new Parcelable.Creator<RecordTag>() {
        @Override
        public RecordTag createFromParcel(Parcel source) {
            return new RecordTag(source);
        }
        
        @Override
        public RecordTag[] newArray(int size) {
            return new RecordTag[size];
        }
    };
}
