/*
 * Holds one gallery album's fields and moves them between screens either as a Parcelable, rebuilt
 * by CREATOR through the Parcel constructor, or by Java serialization. Both paths carry every
 * field, the edit and selection flags included. On the Parcel path, writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.draralia.teacher.china.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An album of the school gallery as the album screens show it; parcelled with UploadPhoto and
 * passed in bundles.
 */
public class Album implements Parcelable, Serializable {

    /**
     * Java serialization checks this against the value stored in the stream, so keeping it fixed
     * lets compatible field changes still read older data.
     */
    private static final long serialVersionUID = 1L;

    private long albumId;
    private String albumName;
    private String coverPhoto;
    private String coverPhotoThumb;
    private String date;
    private String description;
    private String ownedByAvatar;
    private String ownedByName;
    private int photoCount;
    /**
     * The shared teachers travel inside the parcel by Java serialization, so writing succeeds only
     * if every element is serializable.
     */
    private ArrayList<Teacher> sharedTeachers;
    private boolean editable;
    /**
     * This selection flag for the screens that pick albums is parcelled with the data, so a chosen
     * album stays chosen after it is passed on.
     */
    private boolean selected;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public String getCoverPhotoThumb() {
        return coverPhotoThumb;
    }

    public void setCoverPhotoThumb(String coverPhotoThumb) {
        this.coverPhotoThumb = coverPhotoThumb;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOwnedByAvatar(String ownedByAvatar) {
        this.ownedByAvatar = ownedByAvatar;
    }

    public void setOwnedByName(String ownedByName) {
        this.ownedByName = ownedByName;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public ArrayList<Teacher> getSharedTeachers() {
        return sharedTeachers;
    }

    public void setSharedTeachers(ArrayList<Teacher> sharedTeachers) {
        this.sharedTeachers = sharedTeachers;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Album() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A field added or moved in
     * one method and not the other shifts every later read.
     */
    protected Album(Parcel in) {
        albumId = in.readLong();
        albumName = in.readString();
        coverPhoto = in.readString();
        coverPhotoThumb = in.readString();
        date = in.readString();
        description = in.readString();
        ownedByAvatar = in.readString();
        ownedByName = in.readString();
        photoCount = in.readInt();
        // readSerializable gives back null when null was written, so an album without shared
        // teachers keeps a null list rather than an empty one.
        sharedTeachers = (ArrayList<Teacher>) in.readSerializable();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        editable = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(albumId);
        dest.writeString(albumName);
        dest.writeString(coverPhoto);
        dest.writeString(coverPhotoThumb);
        dest.writeString(date);
        dest.writeString(description);
        dest.writeString(ownedByAvatar);
        dest.writeString(ownedByName);
        dest.writeInt(photoCount);
        dest.writeSerializable(sharedTeachers);
        dest.writeByte((byte) (editable ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
