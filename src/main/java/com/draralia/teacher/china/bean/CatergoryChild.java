/*
 * Holds one category entry (parent id, title, id, level and four position ints) and implements
 * Parcelable so Android can pass it inside an Intent or Bundle. writeToParcel and the Parcel
 * constructor form a pair that must write and read the same fields in the same order. CREATOR is
 * what the platform uses to rebuild instances on the receiving side.
 */
package com.draralia.teacher.china.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CatergoryChild implements Parcelable {
    private int parent_id;
    private String title;
    private int id;
    private int level;
    private int firstPosition;
    private int secondPosition;
    private int lastPosition;

    private int selectPosition;

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public int getSecondPosition() {
        return secondPosition;
    }

    public void setSecondPosition(int secondPosition) {
        this.secondPosition = secondPosition;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Explicit no-arg constructor, needed because declaring the Parcel constructor removes the
     * implicit default one.
     */
    public CatergoryChild() {
    }

    /**
     * Returns 0 because the object holds no file descriptors or other special content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * selectPosition is written fifth, before firstPosition, secondPosition and lastPosition,
     * which is not declaration order; the Parcel constructor reads in exactly this sequence, so
     * adding or reordering a field must change both places or each later int lands in the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.parent_id);
        dest.writeString(this.title);
        dest.writeInt(this.id);
        dest.writeInt(this.level);
        dest.writeInt(this.selectPosition);
        dest.writeInt(this.firstPosition);
        dest.writeInt(this.secondPosition);
        dest.writeInt(this.lastPosition);
    }

    protected CatergoryChild(Parcel in) {
        this.parent_id = in.readInt();
        // readString gives back null when a null title was written, so title may be null after
        // unparceling.
        this.title = in.readString();
        this.id = in.readInt();
        this.level = in.readInt();
        this.selectPosition = in.readInt();
        this.firstPosition = in.readInt();
        this.secondPosition = in.readInt();
        this.lastPosition = in.readInt();
    }

    /**
     * Required static field: the platform looks it up by name to create single instances and typed
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<CatergoryChild> CREATOR = new Parcelable.Creator<CatergoryChild>() {
        @Override
        public CatergoryChild createFromParcel(Parcel source) {
            return new CatergoryChild(source);
        }

        @Override
        public CatergoryChild[] newArray(int size) {
            return new CatergoryChild[size];
        }
    };
}
