/*
 * A moment row owns two child tables. MomentPhotoBean and CommentBean both carry a moment_id
 * foreign column, which ORMLite follows to fill the photos and comments collections. Save the
 * moment first, so its generated id exists before any child that references it is created.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for one published moment (a photo batch), stored in Table_Moment, with its
 * photos and comments as foreign collections.
 */
@DatabaseTable(tableName = "Table_Moment")
public class MomentBean {
    /**
     * The local key, assigned on create; batchId holds the batch's id separately.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private long batchId;
    @DatabaseField
    private String ownerName;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String publishAt;
    @DatabaseField
    private String date;
    @DatabaseField
    private String comment;
    @DatabaseField
    private String humanizeZh;
    @DatabaseField
    private String humanizeEn;
    /**
     * Null on a bean built in code; ORMLite sets it when the moment is read through a DAO. It is
     * lazy by default, so it queries Table_Moment_Photo only when iterated.
     */
    @ForeignCollectionField
    private ForeignCollection<MomentPhotoBean> photos;
    /**
     * Follows the same rules as photos, against Table_Comment; there is no setter, so items are
     * added through the collection itself.
     */
    @ForeignCollectionField
    private ForeignCollection<CommentBean> comments;

    public long getBatchId() {
        return batchId;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPublishAt() {
        return publishAt;
    }

    public void setPublishAt(String publishAt) {
        this.publishAt = publishAt;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getHumanizeZh() {
        return humanizeZh;
    }

    public void setHumanizeZh(String humanizeZh) {
        this.humanizeZh = humanizeZh;
    }

    public String getHumanizeEn() {
        return humanizeEn;
    }

    public void setHumanizeEn(String humanizeEn) {
        this.humanizeEn = humanizeEn;
    }

    public ForeignCollection<MomentPhotoBean> getPhotos() {
        return photos;
    }

    public ForeignCollection<CommentBean> getComments() {
        return comments;
    }
}
