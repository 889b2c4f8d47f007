/*
 * ORMLite row with setters only. Callers fill in the student details, latest message text, unread
 * count, user id, update time and read flag, then hand the row to a DAO, and ORMLite reads the
 * fields back through reflection.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * ORMLite entity for the latest message of one student's contact book, per signed-in user,
 * stored in Table_CommBook.
 */
@DatabaseTable(tableName = "Table_CommBook")
public class CommBookBean {
    /**
     * A long key that the database generates on create.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private long student_id;
    @DatabaseField
    private String student_name;
    @DatabaseField
    private String student_avatar;
    @DatabaseField
    private String msg_content;
    @DatabaseField
    private int unreadCount;
    /**
     * Queries for a student should also match userId, or they can pick up a row belonging to
     * another user.
     */
    @DatabaseField
    private long userId;
    /**
     * A java.util.Date column, converted by ORMLite's default Date persister.
     */
    @DatabaseField
    private Date updateTime;
    @DatabaseField
    private boolean read;

    public void setStudent_id(long student_id) {
        this.student_id = student_id;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setStudent_avatar(String student_avatar) {
        this.student_avatar = student_avatar;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
