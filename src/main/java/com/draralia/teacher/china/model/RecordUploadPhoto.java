/*
 * Describes one local photo or video item waiting to be uploaded or being uploaded: its file URI,
 * upload progress and offset, status flags, descriptive text, the chosen students and the tag ids.
 * The object only holds state, which callers change through the setters. It can be put into a
 * Parcel and rebuilt from one. writeToParcel sends all 31 fields, and the Parcel constructor reads
 * them back in the same order. A few fields need special handling: the boxed photoId goes through
 * writeValue, students are a typed Parcelable list, and center_tag_ids is a list of Integer
 * objects.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.draralia.teacher.china.bean.Student;

import java.util.ArrayList;

/**
 * //图片上传表
 */

public class RecordUploadPhoto implements Parcelable {
    private int center_tag_id;
    private int assessment_subject_id;
    private int require_fpp_process;
    private int calssId;//用户所选班级Id
    
    private String batch_number;    //照片批次号
    private int upload_type;    //上传类型
    private int id;
    private String photoUri; //图片或视频本地Uri
    private String photoName; //图片名称
    private int progress; //上传进度
    private long startAt;//上传的文件起始已完成的偏移量
    private boolean isComplete;
    private boolean isEdited;
    private String uploadedDate;
    private boolean isPaused;
    private String uuid;
    private boolean isLoadingList;
    /**
     * A boxed Long, so it can be null; this is why it is parceled with writeValue instead of
     * writeLong.
     */
    private Long photoId;
    /**
     * Starts at -1 instead of 0, so a new instance reports -1 until setBatchId is called;
     * parceling copies whatever value it holds.
     */
    private long batchId = -1L;
    private String desc;
    private String title;
    private String location;
    private String takenDate;
    private String firstFrameUri;//视频第一帧图片路径
    private boolean isFailed;
    private long fileSize;//视频文件大小
    /**
     * Starts as an empty list, so a new instance never returns null here; setStudents, or a parcel
     * that held null, can still replace it with null.
     */
    private ArrayList<Student> students = new ArrayList<>();
    private boolean isneedUpload;
    /**
     * A list of tag ids kept beside the single center_tag_id int; both are parceled, and nothing
     * here keeps them in step.
     */
    private ArrayList<Integer> center_tag_ids = new ArrayList<>();
    private int albumId;//本地的id
    private String qiuniu_flag;//本地七牛回调图片uri
    
    public RecordUploadPhoto() {
    }
    
    public int getCalssId() {
        return calssId;
    }
    
    public void setCalssId(int calssId) {
        this.calssId = calssId;
    }
    
    public int getCenter_tag_id() {
        return center_tag_id;
    }
    
    public void setCenter_tag_id(int center_tag_id) {
        this.center_tag_id = center_tag_id;
    }
    
    /**
     * Hands out the stored list itself, so adding ids through it changes this object.
     */
    public ArrayList<Integer> getCenter_tag_ids() {
        return center_tag_ids;
    }
    
    public void setCenter_tag_ids(ArrayList<Integer> center_tag_ids) {
        this.center_tag_ids = center_tag_ids;
    }
    
    public int getAssessment_subject_id() {
        return assessment_subject_id;
    }
    
    public void setAssessment_subject_id(int assessment_subject_id) {
        this.assessment_subject_id = assessment_subject_id;
    }
    
    public int getRequire_fpp_process() {
        return require_fpp_process;
    }
    
    public void setRequire_fpp_process(int require_fpp_process) {
        this.require_fpp_process = require_fpp_process;
    }
    
    public ArrayList<Student> getStudents() {
        return students;
    }
    
    public void setStudents(ArrayList<Student> students) {
        this.students = students;
    }
    
    public String getBatch_number() {
        return batch_number;
    }
    
    public void setBatch_number(String batch_number) {
        this.batch_number = batch_number;
    }
    
    public int getUpload_type() {
        return upload_type;
    }
    
    public void setUpload_type(int upload_type) {
        this.upload_type = upload_type;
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
    
    public void setComplete(boolean complete) {
        isComplete = complete;
    }
    
    public boolean isEdited() {
        return isEdited;
    }
    
    public void setEdited(boolean edited) {
        isEdited = edited;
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
    
    public void setPaused(boolean paused) {
        isPaused = paused;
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
    
    public void setLoadingList(boolean loadingList) {
        isLoadingList = loadingList;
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
    
    public boolean isIsneedUpload() {
        return isneedUpload;
    }
    
    public void setIsneedUpload(boolean isneedUpload) {
        this.isneedUpload = isneedUpload;
    }
    
    public int getAlbumId() {
        return albumId;
    }
    
    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }
    
    public String getQiuniu_flag() {
        return qiuniu_flag;
    }
    
    public void setQiuniu_flag(String qiuniu_flag) {
        this.qiuniu_flag = qiuniu_flag;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 31 fields in a fixed order. The constructor below depends on that order,
        // because a Parcel records no field names.
        dest.writeInt(this.center_tag_id);
        dest.writeInt(this.assessment_subject_id);
        dest.writeString(this.batch_number);
        dest.writeInt(this.upload_type);
        dest.writeInt(this.id);
        dest.writeString(this.photoUri);
        dest.writeString(this.photoName);
        dest.writeInt(this.progress);
        dest.writeLong(this.startAt);
        dest.writeByte(this.isComplete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEdited ? (byte) 1 : (byte) 0);
        dest.writeString(this.uploadedDate);
        dest.writeByte(this.isPaused ? (byte) 1 : (byte) 0);
        dest.writeString(this.uuid);
        dest.writeByte(this.isLoadingList ? (byte) 1 : (byte) 0);
        // writeValue puts a type tag before the value, so a null photoId is written as a null tag
        // and comes back as null.
        dest.writeValue(this.photoId);
        dest.writeLong(this.batchId);
        dest.writeString(this.desc);
        dest.writeString(this.title);
        dest.writeString(this.location);
        dest.writeString(this.takenDate);
        dest.writeString(this.firstFrameUri);
        dest.writeByte(this.isFailed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.fileSize);
        // Each Student is written through its own writeToParcel, so Student must be Parcelable and
        // keep its own read and write order in step.
        dest.writeTypedList(this.students);
        dest.writeByte(this.isneedUpload ? (byte) 1 : (byte) 0);
        // Each Integer goes out with a type tag through writeValue; this is why the reader needs a
        // class loader, though a plain int list would not.
        dest.writeList(this.center_tag_ids);
        dest.writeInt(this.albumId);
        // These two sit near the end of the parcel even though they are declared first; the
        // position of each field is set by this method alone.
        dest.writeInt(this.require_fpp_process);
        dest.writeInt(this.calssId);
        dest.writeString(this.qiuniu_flag);
    }
    
    /**
     * Field initializers such as batchId = -1 and the two empty lists run before this body, and
     * the reads below then overwrite them.
     */
    protected RecordUploadPhoto(Parcel in) {
        this.center_tag_id = in.readInt();
        this.assessment_subject_id = in.readInt();
        this.batch_number = in.readString();
        this.upload_type = in.readInt();
        this.id = in.readInt();
        this.photoUri = in.readString();
        this.photoName = in.readString();
        this.progress = in.readInt();
        this.startAt = in.readLong();
        this.isComplete = in.readByte() != 0;
        this.isEdited = in.readByte() != 0;
        this.uploadedDate = in.readString();
        this.isPaused = in.readByte() != 0;
        this.uuid = in.readString();
        this.isLoadingList = in.readByte() != 0;
        // The cast is safe for what writeValue(Long) produced: a Long, or null for a null tag.
        this.photoId = (Long) in.readValue(Long.class.getClassLoader());
        this.batchId = in.readLong();
        this.desc = in.readString();
        this.title = in.readString();
        this.location = in.readString();
        this.takenDate = in.readString();
        this.firstFrameUri = in.readString();
        this.isFailed = in.readByte() != 0;
        this.fileSize = in.readLong();
        // Replaces the initial empty list; if students was written as null, this sets it to null.
        this.students = in.createTypedArrayList(Student.CREATOR);
        this.isneedUpload = in.readByte() != 0;
        // readList only adds into a list it is given, so a fresh one is made first; a list written
        // as null comes back empty, not null.
        this.center_tag_ids = new ArrayList<Integer>();
        in.readList(this.center_tag_ids, Integer.class.getClassLoader());
        this.albumId = in.readInt();
        this.require_fpp_process = in.readInt();
        this.calssId = in.readInt();
        // Last read, matching the last write; any field added later must be written and read at
        // the same point on both sides.
        this.qiuniu_flag = in.readString();
    }
    
    /**
     * Android finds this field by the name CREATOR to rebuild RecordUploadPhoto objects from a
     * Parcel.
     */
    public static final Creator<RecordUploadPhoto> CREATOR = new Creator<RecordUploadPhoto>() {
        @Override
        public RecordUploadPhoto createFromParcel(Parcel source) {
            return new RecordUploadPhoto(source);
        }
        
        @Override
        public RecordUploadPhoto[] newArray(int size) {
            return new RecordUploadPhoto[size];
        }
    };
}
