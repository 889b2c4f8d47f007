/*
 * Each comment row points back to its MomentBean through the moment_id column, and MomentBean
 * exposes all such rows as its comments collection. A comment therefore needs its moment saved
 * first, so that the moment's generated id exists when the comment is created.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for one comment on a moment, stored in Table_Comment.
 */
@DatabaseTable(tableName = "Table_Comment")
public class CommentBean {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * commentId is kept separate from id, which the database assigns.
     */
    @DatabaseField
    private long commentId;
    @DatabaseField
    private String text;
    @DatabaseField
    private String date;
    /**
     * A boxed Long, so this column may be null, unlike the primitive byId, which defaults to 0.
     */
    @DatabaseField
    private Long from;
    @DatabaseField
    private long byId;
    @DatabaseField
    private String byName;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String humanizeZh;
    @DatabaseField
    private String humanizeEn;
    /**
     * Stores only the moment's id. foreignAutoRefresh makes ORMLite load the full MomentBean
     * whenever a comment is read, at the cost of one extra query per comment.
     */
    @DatabaseField(columnName = "moment_id", foreign = true, foreignAutoRefresh = true)
    private MomentBean moment;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public MomentBean getMoment() {
        return moment;
    }

    public void setMoment(MomentBean moment) {
        this.moment = moment;
    }
}
