/*
 * Describes one survey listed for a teacher, read from JSON and passed along through Parcelable.
 * Four fields take their JSON keys from @SerializedName, so the Java names authorName, authorUrl,
 * filled and publishDate differ from their keys. writeToParcel and the Parcel constructor carry
 * all eleven fields in one fixed order, with the three booleans stored as single bytes.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TeacherSurvey implements Parcelable {

    @SerializedName("author_name")
    private String authorName;
    @SerializedName("author_url")
    private String authorUrl;
    private String description;
    private int id;
    @SerializedName("is_filled")
    private boolean filled;
    @SerializedName("publish_date")
    private String publishDate;
    /**
     * A 32-bit int, written and read with writeInt and readInt like id.
     */
    private int timestamp;
    private String title;
    private boolean is_mandatory;
    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    /**
     * Declared after their accessors, which has no effect in Java; both fields are parceled, with
     * expire stored as a byte.
     */
    private String due_date;
    private boolean expire;

    /**
     * A public no-argument constructor, alongside the protected Parcel one, so instances can also
     * be created empty and filled by setters or by Gson.
     */
    public TeacherSurvey () {

    }

    /**
     * The accessor is named after the field itself, while the setter uses the usual
     * setIs_mandatory form.
     */
    public boolean is_mandatory () {
        return is_mandatory;
    }

    public void setIs_mandatory (boolean is_mandatory) {
        this.is_mandatory = is_mandatory;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorUrl() {
        return authorUrl;
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authorName);
        dest.writeString(this.authorUrl);
        dest.writeString(this.description);
        dest.writeInt(this.id);
        // Booleans are written as byte 1 or 0 and read back as readByte() != 0, so any nonzero
        // byte would count as true.
        dest.writeByte(this.filled ? (byte) 1 : (byte) 0);
        dest.writeString(this.publishDate);
        dest.writeInt(this.timestamp);
        dest.writeString(this.title);
        dest.writeByte(this.is_mandatory ? (byte) 1 : (byte) 0);
        dest.writeString(this.due_date);
        dest.writeByte(this.expire ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read the eleven values in the order writeToParcel wrote them; an extra or missing read
     * misaligns every field after it.
     */
    protected TeacherSurvey(Parcel in) {
        this.authorName = in.readString();
        this.authorUrl = in.readString();
        this.description = in.readString();
        this.id = in.readInt();
        this.filled = in.readByte() != 0;
        this.publishDate = in.readString();
        this.timestamp = in.readInt();
        this.title = in.readString();
        this.is_mandatory = in.readByte() != 0;
        this.due_date = in.readString();
        this.expire = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeacherSurvey> CREATOR = new Creator<TeacherSurvey>() {
        @Override
        public TeacherSurvey createFromParcel(Parcel source) {
            return new TeacherSurvey(source);
        }

        @Override
        public TeacherSurvey[] newArray(int size) {
            return new TeacherSurvey[size];
        }
    };
}
