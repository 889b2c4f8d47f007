/*
 * Converts a MomentBean into a Serializable timeline entry, copying its scalar fields and
 * rebuilding its photo and comment lists as Photo and Comment objects. The two humanize strings
 * are never taken from the bean and are filled only through their setters.
 */
package com.draralia.teacher.china.bean;

import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.bean.CommentBean;
import com.draralia.teacher.china.model.bean.MomentBean;
import com.draralia.teacher.china.model.bean.MomentPhotoBean;

import java.io.Serializable;
import java.util.ArrayList;

public class Moment implements Serializable {


    /**
     * A fixed version id keeps serialized Moments readable after class changes that stay
     * field-compatible.
     */
    private static final long serialVersionUID = 1L;
    private String ownerName; //按时间轴排列的老师名叫做owneName
    private String avatar;
    private long batchId;
    private String publishAt;
    /**
     * Serializing a Moment also serializes every element of pList and cList, so Photo and Comment
     * must be serializable for that to succeed.
     */
    private ArrayList<Photo> pList;
    private ArrayList<Comment> cList;
    private String comAndObse;
    private String humanizeZh;// 中文字符串

    /**
     * Leaves both lists null, unlike the bean constructor, which always creates them.
     */
    public Moment() {
        super();
    }

    /**
     * Builds fresh lists instead of keeping the bean's, so later changes to the bean's lists do
     * not reach this Moment.
     */
    public Moment(MomentBean bean) {
        super();
        this.ownerName = bean.getOwnerName();
        this.avatar = bean.getAvatar();
        this.batchId = bean.getBatchId();
        this.publishAt = bean.getPublishAt();
        // The bean's single comment text goes to comAndObse, while its comment list becomes cList
        // below.
        this.comAndObse = bean.getComment();
        this.pList = new ArrayList<Photo>();
        // A null photo list yields an empty pList rather than null, so callers can iterate without
        // a check.
        if (bean.getPhotos() != null) {
            for (MomentPhotoBean photoBean : bean.getPhotos()) {
                Photo photo = new Photo();
                photo.setCaption(photoBean.getCaption());
                photo.setComments(photoBean.getComments());
                photo.setLocation(photoBean.getLocation());
                photo.setPhoto(photoBean.getPhoto());
                photo.setPhotoId(photoBean.getPhotoId());
                // The bean's takeDate getter feeds the Photo's takendate setter; the other six
                // fields map by matching names.
                photo.setTakendate(photoBean.getTakeDate());
                photo.setThumb(photoBean.getThumb());
                this.pList.add(photo);
            }
        }
        this.cList = new ArrayList<Comment>();
        // Same null handling as for photos: no comments gives an empty cList.
        if (bean.getComments() != null) {
            for (CommentBean commentBean : bean.getComments()) {
                Comment comment = new Comment();
                comment.setById(commentBean.getById());
                comment.setByName(commentBean.getByName());
                // date and text land in cDate and cText, while byId, byName, commentId and from
                // copy straight across.
                comment.setcDate(commentBean.getDate());
                comment.setCommentid(commentBean.getCommentId());
                comment.setcText(commentBean.getText());
                comment.setFrom(commentBean.getFrom());
                this.cList.add(comment);
            }
        }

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

    public long getBatchId() {
        return batchId;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public String getPublishAt() {
        return publishAt;
    }

    public void setPublishAt(String publishAt) {
        this.publishAt = publishAt;
    }

    public ArrayList<Photo> getpList() {
        return pList;
    }

    public void setpList(ArrayList<Photo> pList) {
        this.pList = pList;
    }

    public ArrayList<Comment> getcList() {
        return cList;
    }

    public void setcList(ArrayList<Comment> cList) {
        this.cList = cList;
    }

    public String getComAndObse() {
        return comAndObse;
    }

    public void setComAndObse(String comAndObse) {
        this.comAndObse = comAndObse;
    }

    public String getHumanizeZh() {
        return humanizeZh;
    }

    public void setHumanizeZh(String humanizeZh) {
        this.humanizeZh = humanizeZh;
    }

    private String humanizeEn;

    public String getHumanizeEn() {
        return humanizeEn;
    }

    public void setHumanizeEn(String humanizeEn) {
        this.humanizeEn = humanizeEn;
    }

    @Override
    public String toString() {
        return "Moment{" +
                "ownerName='" + ownerName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", batchId=" + batchId +
                ", publishAt='" + publishAt + '\'' +
                ", pList=" + pList +
                ", cList=" + cList +
                ", comAndObse='" + comAndObse + '\'' +
                ", humanizeZh='" + humanizeZh + '\'' +
                ", humanizeEn='" + humanizeEn + '\'' +
                '}';
    }
}
