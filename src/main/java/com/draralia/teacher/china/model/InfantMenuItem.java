/*
 * Describes one menu entry with an id, two int references (iconId and nameId) and an unread
 * counter, and makes it Parcelable. Writing and reading both use the same four-int order: id,
 * iconId, nameId, unReadNum.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InfantMenuItem implements Parcelable {
    private int id;
    private int iconId;
    private int nameId;
    private int unReadNum;

    /**
     * unReadNum is not set here, so it starts at 0 until setUnReadNum is called.
     */
    public InfantMenuItem(int id, int iconId, int nameId) {
        this.id = id;
        this.iconId = iconId;
        this.nameId = nameId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * Leaves all four ints at 0.
     */
    public InfantMenuItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. All four fields are ints, so a swap would
        // not fail; it would mix up the values.
        dest.writeInt(this.id);
        dest.writeInt(this.iconId);
        dest.writeInt(this.nameId);
        dest.writeInt(this.unReadNum);
    }

    protected InfantMenuItem(Parcel in) {
        this.id = in.readInt();
        this.iconId = in.readInt();
        this.nameId = in.readInt();
        this.unReadNum = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<InfantMenuItem> CREATOR = new Creator<InfantMenuItem>() {
        @Override
        public InfantMenuItem createFromParcel(Parcel source) {
            return new InfantMenuItem(source);
        }

        @Override
        public InfantMenuItem[] newArray(int size) {
            return new InfantMenuItem[size];
        }
    };
}
