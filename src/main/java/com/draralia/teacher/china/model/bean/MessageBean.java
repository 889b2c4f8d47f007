/*
 * ORMLite row with setters only. It holds a message's msgId, type, content, sender id and name,
 * send time, student id, attachment name, a uri and a url, and an avatar, and ORMLite reads the
 * fields through reflection.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for a contact book message, stored in Table_Message; DAOManager.updateMessage
 * rewrites a row from a bean.Message.
 */
@DatabaseTable(tableName = "Table_Message")
public class MessageBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private long msgId;
    @DatabaseField
    private String msg_type;
    @DatabaseField
    private String msg_content;
    @DatabaseField
    private long publishbyid;
    @DatabaseField
    private String send_name;
    @DatabaseField
    private String send_time;
    /**
     * studentid has no underscore while send_name does; queries must spell each column exactly as
     * its field is spelled.
     */
    @DatabaseField
    private long studentid;
    @DatabaseField
    private String attachmentName;
    @DatabaseField
    private String uri;
    @DatabaseField
    private String url;
    @DatabaseField
    private String avatar;

    /**
     * ORMLite's update matches rows by this id, so set it to the stored row's id before updating;
     * on create, the database assigns it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setPublishbyid(long publishbyid) {
        this.publishbyid = publishbyid;
    }

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public void setStudentid(long studentid) {
        this.studentid = studentid;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
