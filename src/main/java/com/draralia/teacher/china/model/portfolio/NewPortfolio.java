/*
 * Portfolio summary that can be passed between Android components because it implements
 * Parcelable. writeToParcel and the Parcel constructor handle the same eleven fields in the same
 * order and with matching int/String calls. A Parcel stores values by position, not by name, so
 * the two lists must stay in step. CREATOR is how the platform rebuilds an instance from a Parcel.
 */
package com.draralia.teacher.china.model.portfolio;

import android.os.Parcel;
import android.os.Parcelable;

public class NewPortfolio implements Parcelable {

    private int status;
    private int published_num;
    private String date_range;
    private int selected_student;
    private int id;
    private int draft_num;
    private String name;
    private int total_num;
    private String created_by;
    private String last_update;
    private int completed_num;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPublished_num() {
        return published_num;
    }

    public void setPublished_num(int published_num) {
        this.published_num = published_num;
    }

    public String getDate_range() {
        return date_range;
    }

    public void setDate_range(String date_range) {
        this.date_range = date_range;
    }

    public int getSelected_student() {
        return selected_student;
    }

    public void setSelected_student(int selected_student) {
        this.selected_student = selected_student;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDraft_num() {
        return draft_num;
    }

    public void setDraft_num(int draft_num) {
        this.draft_num = draft_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public int getCompleted_num() {
        return completed_num;
    }

    public void setCompleted_num(int completed_num) {
        this.completed_num = completed_num;
    }


    /**
     * 0 declares that the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is int, int, String, int, int, int, String, int, String, String, int. A field
     * added here must be added at the same place in NewPortfolio(Parcel), or every later read
     * shifts, for example reading a String's bytes as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.published_num);
        // writeString accepts null, and readString returns null for it, so unset strings come back
        // as null.
        dest.writeString(this.date_range);
        dest.writeInt(this.selected_student);
        dest.writeInt(this.id);
        dest.writeInt(this.draft_num);
        dest.writeString(this.name);
        dest.writeInt(this.total_num);
        dest.writeString(this.created_by);
        dest.writeString(this.last_update);
        dest.writeInt(this.completed_num);
    }

    /**
     * Needed as a public no-arg constructor because declaring the Parcel constructor removes the
     * implicit one; it leaves every field at its default.
     */
    public NewPortfolio() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote, field for field; CREATOR calls it.
     */
    protected NewPortfolio(Parcel in) {
        this.status = in.readInt();
        this.published_num = in.readInt();
        this.date_range = in.readString();
        this.selected_student = in.readInt();
        this.id = in.readInt();
        this.draft_num = in.readInt();
        this.name = in.readString();
        this.total_num = in.readInt();
        this.created_by = in.readString();
        this.last_update = in.readString();
        this.completed_num = in.readInt();
    }

    /**
     * Must be a public static final field named CREATOR for Android to unparcel this class.
     */
    public static final Parcelable.Creator<NewPortfolio> CREATOR = new Parcelable.Creator<NewPortfolio>() {
        @Override
        public NewPortfolio createFromParcel(Parcel source) {
            return new NewPortfolio(source);
        }

        @Override
        public NewPortfolio[] newArray(int size) {
            return new NewPortfolio[size];
        }
    };
}
