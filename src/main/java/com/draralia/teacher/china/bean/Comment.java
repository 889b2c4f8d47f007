/*
 * Represents one comment with its author, text, date and linked Moment, with JSON keys given by
 * Gson's SerializedName annotations, and is Serializable for Java serialization. It is filled
 * either by Gson from the fields and annotations, or from a CommentBean by the copying
 * constructor, which sets only some fields and leaves the rest at their defaults. A nested
 * RelationShip type carries a name and a relation string.
 */
package com.draralia.teacher.china.bean;

import com.draralia.teacher.china.model.bean.CommentBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Comment implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Java field names differ from the JSON keys: commentid is read from and written to "id", and
     * each annotated field below uses the key named in its annotation.
     */
    @SerializedName("id")
    private long commentid;

    @SerializedName("comment_date")
    private String cDate;

    @SerializedName("comment_text")
    private String cText;
    /**
     * Boxed Long starting at -3, so a Comment made by the no-arg constructor, or by Gson when the
     * key is absent, reports -3 rather than null or 0.
     */
    @SerializedName("from")
    private Long from = -3L;
    @SerializedName("comment_by_id")
    private long byId;
    @SerializedName("comment_by_name")
    private String byName;


    /**
     * Fields without SerializedName use their own Java names as keys under Gson's default naming.
     */
    private boolean isShowDelete;


    @SerializedName("humanize_zh")
    private String humanizeZh;
    @SerializedName("humanize_en")
    private String humanizeEn;

    private RelationShip relationship;

    private boolean isRead;

    private int peopleId;


    private long batchId;

    private String avatar;
    private Moment moment;
    private String reply_to;

    /**
     * The no-arg constructor leaves field initializers such as from = -3 in effect.
     */
    public Comment() {
    }

    /**
     * Copies id, date, text, from, author id, author name and avatar from the bean and wraps its
     * moment in a new Moment; relationship, both humanize strings, the read and delete flags,
     * peopleId, batchId and reply_to stay at their defaults. The bean's from value replaces the -3
     * default.
     */
    public Comment(CommentBean commentBean) {
        commentid = commentBean.getCommentId();
        cDate = commentBean.getDate();
        cText = commentBean.getText();
        from = commentBean.getFrom();
        byId = commentBean.getById();
        byName = commentBean.getByName();
        avatar = commentBean.getAvatar();
        moment = new Moment(commentBean.getMoment());
    }


    public int getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(int peopleId) {
        this.peopleId = peopleId;
    }

    public String getReply_to() {
        return reply_to;
    }

    public void setReply_to(String reply_to) {
        this.reply_to = reply_to;
    }

    public long getCommentid() {
        return commentid;
    }

    public void setCommentid(long commentid) {
        this.commentid = commentid;
    }

    public String getcDate() {
        return cDate;
    }

    public void setcDate(String cDate) {
        this.cDate = cDate;
    }

    public String getcText() {
        return cText;
    }

    public void setcText(String cText) {
        this.cText = cText;
    }

    public Long getFrom() {
        return from;
    }

    public void setFrom(Long from) {
        this.from = from;
    }

    public long getById() {
        return byId;
    }

    public void setById(long byId) {
        this.byId = byId;
    }

    public String getByName() {
        return byName;
    }

    public void setByName(String byName) {
        this.byName = byName;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public Moment getMoment() {
        return moment;
    }

    public void setMoment(Moment moment) {
        this.moment = moment;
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

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public String getHumanizeEn() {
        return humanizeEn;
    }

    public void setHumanizeEn(String humanizeEn) {
        this.humanizeEn = humanizeEn;
    }

    public String getHumanizeZh() {
        return humanizeZh;
    }

    public void setHumanizeZh(String humanizeZh) {
        this.humanizeZh = humanizeZh;
    }

    public RelationShip getRelationship() {
        return relationship;
    }

    public void setRelationship(RelationShip relationship) {
        this.relationship = relationship;
    }

    /**
     * Implements Serializable so that a Comment holding a non-null relationship can be written
     * with Java serialization; without it, writing would throw NotSerializableException.
     */
    public static class RelationShip implements Serializable {
        private String name;
        private String relation;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }
    }
}
