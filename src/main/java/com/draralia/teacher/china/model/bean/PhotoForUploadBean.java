/*
 * Describes one pending moment photo as an ORMLite row with plain accessors, so the upload queue
 * can keep the file path, title, description, location, date and batch between app runs.
 * PhotoForRecordUploadBean extends it, so every column declared here also becomes a column of
 * Table_Record_Photo_Upload. The failed flag is the only state that changes after creation through
 * a setter named differently from its getter: setIsFailed writes the column that isFailed reads.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for a moment photo waiting to be uploaded, stored in Table_Photo_Upload and
 * found by uuid. Table_Upload_Album and Table_Upload_Student link it to albums and students
 * through upload_id.
 */
@DatabaseTable(tableName = "Table_Photo_Upload")
public class PhotoForUploadBean {
    /**
     * ORMLite assigns this on insert and there is no setter, so a bean that has not yet been
     * created in the table reports 0 from getId.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * The annotation sets no unique constraint, so a lookup by uuid only finds a single row if
     * callers never store the same uuid twice.
     */
    @DatabaseField
    private String uuid;
    @DatabaseField
    private long batchId;
    @DatabaseField
    private String photoName;
    @DatabaseField
    private String photoPath;
    @DatabaseField
    private String title;
    @DatabaseField
    private String desc;
    @DatabaseField
    private String location;
    @DatabaseField
    private String takenDate;
    /**
     * Stored as its own column, so a flag set with setIsFailed only persists once the row is
     * updated through the DAO.
     */
    @DatabaseField
    private boolean failed;


    public void setIsFailed(boolean failed) {
        this.failed = failed;
    }

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getBatchId() {
        return batchId;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public boolean isFailed() {
        return failed;
    }
}
