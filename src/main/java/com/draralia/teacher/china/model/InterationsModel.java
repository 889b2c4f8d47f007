/*
 * Read-only record of one interaction entry: an int kind, plus comment, comment target, author,
 * avatar, timestamp and photo references as strings. There are no setters, so values stay null or
 * 0 unless assigned from outside, and created_time is never parsed here.
 */
package com.draralia.teacher.china.model;

public class InterationsModel {

    private int kind;
    private String comment_to;
    private String comment;
    private String avatar;
    private String created_time;
    private String operator;
    private String photo;
    private String photo_batch;

    public int getKind() {
        return kind;
    }

    public String getComment_to() {
        return comment_to;
    }

    public String getComment() {
        return comment;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getOperator() {
        return operator;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhoto_batch() {
        return photo_batch;
    }
}
