/*
 * ORMLite row for one photo of a moment: photo and thumb strings, caption, comments text, location
 * and taken date, plus an int photoId and a link to its moment.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for one photo of a moment, stored in Table_Moment_Photo.
 */
@DatabaseTable(tableName = "Table_Moment_Photo")
public class MomentPhotoBean {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * photoId is an int, unlike the long ids used in MomentBean and CommentBean.
     */
    @DatabaseField
    private int photoId;
    @DatabaseField
    private String photo;
    @DatabaseField
    private String thumb;
    @DatabaseField
    private String caption;
    @DatabaseField
    private String comments;
    @DatabaseField
    private String location;
    @DatabaseField
    private String takeDate;
    /**
     * There is no foreignAutoRefresh here, unlike CommentBean, so a photo read from the database
     * has a MomentBean with only its id set; refresh it through a DAO before reading any other
     * field.
     */
    @DatabaseField(columnName = "moment_id", foreign = true)
    private MomentBean moment;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTakeDate() {
        return takeDate;
    }

    public void setTakeDate(String takeDate) {
        this.takeDate = takeDate;
    }

    /**
     * Set this before creating the photo, or moment_id stays null and the photo won't appear in
     * the moment's photos collection.
     */
    public void setMoment(MomentBean moment) {
        this.moment = moment;
    }
}
