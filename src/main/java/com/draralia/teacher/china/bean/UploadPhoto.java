/*
 * Tracks one item in an upload queue: source URI, name, progress, start time, pause, complete and
 * failed flags, ids assigned later, descriptive metadata, and the students and albums it is tagged
 * with. It is both Serializable and Parcelable. The Parcel constructor and writeToParcel form a
 * pair that must list the same fields in the same order and types. isneedUpload is not part of
 * that pair, so a copy rebuilt from a Parcel has it false.
 */
package com.draralia.teacher.china.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadPhoto implements Serializable, Parcelable {

    /**
     * Never written to or read from a Parcel; only the setter and Java serialization carry it.
     */
    private boolean isneedUpload;
    private int id;
    private String photoUri;
    private String photoName;
    private int progress;
    private long startAt;
    private boolean isComplete;
    private boolean isEdited;
    private String uploadedDate;
    private boolean isPaused;
    private String uuid;
    private boolean isLoadingList;
    /**
     * Boxed so it can be null before an id exists. It is written with writeValue and readValue,
     * which keep the null.
     */
    private Long photoId;
    /**
     * Starts at -1 for new objects and survives a Parcel round trip unchanged.
     */
    private long batchId = -1;
    private String desc;
    private String title;
    private String location;
    private String takenDate;
    private String firstFrameUri;
    private boolean isFailed;
    private long fileSize;

    /**
     * Both lists start empty so a fresh object never returns null. After unparceling, however,
     * they come from createTypedArrayList, which yields null if a null list was written.
     */
    private ArrayList<Student> students = new ArrayList<>();
    private ArrayList<Album> albums = new ArrayList<>();

    public UploadPhoto() {

    }

    protected UploadPhoto(Parcel in) {
        id = in.readInt();
        photoUri = in.readString();
        photoName = in.readString();
        progress = in.readInt();
        startAt = in.readLong();
        // Booleans travel as bytes: writeToParcel writes 1 or 0, and any non-zero byte reads back
        // as true.
        isComplete = in.readByte() != 0;
        isEdited = in.readByte() != 0;
        uploadedDate = in.readString();
        isPaused = in.readByte() != 0;
        uuid = in.readString();
        isLoadingList = in.readByte() != 0;
        // Uses the Long class loader so readValue returns a Long, or null when null was written.
        photoId = (Long) in.readValue(Long.class.getClassLoader());
        batchId = in.readLong();
        desc = in.readString();
        title = in.readString();
        location = in.readString();
        takenDate = in.readString();
        firstFrameUri = in.readString();
        isFailed = in.readByte() != 0;
        fileSize = in.readLong();
        // Students are read before albums, matching the write order; each element is rebuilt
        // through its CREATOR.
        students = in.createTypedArrayList(Student.CREATOR);
        albums = in.createTypedArrayList(Album.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(photoUri);
        dest.writeString(photoName);
        dest.writeInt(progress);
        dest.writeLong(startAt);
        dest.writeByte((byte) (isComplete ? 1 : 0));
        dest.writeByte((byte) (isEdited ? 1 : 0));
        dest.writeString(uploadedDate);
        dest.writeByte((byte) (isPaused ? 1 : 0));
        dest.writeString(uuid);
        dest.writeByte((byte) (isLoadingList ? 1 : 0));
        dest.writeValue(photoId);
        dest.writeLong(batchId);
        dest.writeString(desc);
        dest.writeString(title);
        dest.writeString(location);
        dest.writeString(takenDate);
        dest.writeString(firstFrameUri);
        dest.writeByte((byte) (isFailed ? 1 : 0));
        dest.writeLong(fileSize);
        dest.writeTypedList(students);
        dest.writeTypedList(albums);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UploadPhoto> CREATOR = new Creator<UploadPhoto>() {
        @Override
        public UploadPhoto createFromParcel(Parcel in) {
            return new UploadPhoto(in);
        }

        @Override
        public UploadPhoto[] newArray(int size) {
            return new UploadPhoto[size];
        }
    };

    public boolean isneedUpload() {
        return isneedUpload;
    }

    /**
     * The setter name differs from the getter's, which a bean mapper relying on name pairs may not
     * match.
     */
    public void setIsneedUpload(boolean isneedUpload) {
        this.isneedUpload = isneedUpload;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean isEdited) {
        this.isEdited = isEdited;
    }

    public String getUploadedDate() {
        return uploadedDate;
    }

    public void setUploadedDate(String uploadedDate) {
        this.uploadedDate = uploadedDate;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isLoadingList() {
        return isLoadingList;
    }

    public void setLoadingList(boolean isLoadingList) {
        this.isLoadingList = isLoadingList;
    }


    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public long getBatchId() {
        return batchId;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTakenDate() {
        return takenDate;
    }

    public void setTakenDate(String takenDate) {
        this.takenDate = takenDate;
    }

    public String getFirstFrameUri() {
        return firstFrameUri;
    }

    public void setFirstFrameUri(String firstFrameUri) {
        this.firstFrameUri = firstFrameUri;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }


	/**
	 * Returns the live list, so adding to it changes this object directly.
	 */
	public ArrayList<Student> getStudents() {
		return students;
	}

	/**
	 * Keeps the caller's list reference, so later changes made by the caller show up here.
	 */
	public void setStudents(ArrayList<Student> students) {
		this.students = students;
	}

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(ArrayList<Album> albums) {
        this.albums = albums;
    }
}
