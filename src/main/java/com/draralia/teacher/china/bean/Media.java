/*
 * Represents one picked photo or video and passes it between screens as a Parcelable. The four
 * constructors chain into each other, and none of them sets uploaded, so it starts false until
 * setUploaded or unparcelling changes it.
 */
package com.draralia.teacher.china.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local photo or video offered for upload: media id, path, duration in seconds and thumbnail
 * for videos, and whether it is checked and already uploaded.
 */
public class Media implements Parcelable {

    private long id;
    private String url;
    /**
     * Only the constructors that take a duration set it; every other item keeps 0.
     */
    private long duration;
    private Bitmap thumbnail;
    private boolean check;
    private boolean video;
    private boolean uploaded;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Base constructor: video stays false, duration stays 0 and thumbnail stays null.
     */
    public Media(long id, String url, boolean check) {
        this.id = id;
        this.url = url;
        this.check = check;
    }

    public Media(long id, String url, boolean check, boolean video) {
        this(id, url, check);
        this.video = video;
    }

    /**
     * A shortcut that always marks the item as a video by passing true to the six-argument form.
     */
    public Media(long id, String url, long duration, Bitmap thumbnail, boolean check) {
        this(id, url, duration, thumbnail, check, true);
    }

    /**
     * Chains through the four-argument constructor for id, url, check and video, then adds
     * duration and thumbnail.
     */
    public Media(long id, String url, long duration, Bitmap thumbnail, boolean check, boolean video) {
        this(id, url, check, video);
        this.duration = duration;
        this.thumbnail = thumbnail;
    }

    protected Media(Parcel in) {
        id = in.readLong();
        url = in.readString();
        duration = in.readLong();
        // The thumbnail is read with Bitmap's class loader, and a null thumbnail, which
        // writeParcelable writes as null, comes back null.
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        // The three flags follow as one byte each, in the same order writeToParcel uses: check,
        // video, uploaded.
        check = in.readByte() != 0;
        video = in.readByte() != 0;
        uploaded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeLong(duration);
        dest.writeParcelable(thumbnail, flags);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeByte((byte) (uploaded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
