/*
 * rspToBean copies a server communication-book message into this shape for the chat screens.
 * equals and hashCode then look at msgId alone, so two objects for one server message count as
 * equal even when their content, read state or recall differ.
 */
package com.draralia.teacher.china.bean;

import com.draralia.teacher.china.http.NetworkBean;

import java.util.List;

/**
 * A message of a class's communication book as the chat screens show it: id is the local row,
 * msgId the server's id.
 */
public class Message {

    /**
     * Never set by rspToBean, so messages built from the server keep 0 here.
     */
    private int id;
    private long msgId;
    private String msgContent;
    private String msgType;
    private String translateContent;
    /**
     * publishbyid and create_by are filled from the same server field, one held as a long and the
     * other as an int.
     */
    private long publishbyid;
    private int create_by;
    private String sendName;
    private String sendTime;
    private long studentid;
    /**
     * attachmentName and filename likewise both receive the server's filename.
     */
    private String attachmentName;
    private String filename;
    private String uri;
    private String url;
    private String thumbnail_img;
    private String avatar;
    private String audioLength;
    /**
     * Several fields, is_read among them, have getters but no setters, and rspToBean is the only
     * code here that fills them.
     */
    private int is_read;
    private boolean recall;
    private List<NetworkBean.ChildRealtionBean> guardian_relation_name;

    public int getId() {
        return id;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTranslateContent() {
        return translateContent;
    }

    public void setTranslateContent(String translateContent) {
        this.translateContent = translateContent;
    }

    public long getPublishbyid() {
        return publishbyid;
    }

    public void setPublishbyid(long publishbyid) {
        this.publishbyid = publishbyid;
    }

    public int getCreate_by() {
        return create_by;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public long getStudentid() {
        return studentid;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getFilename() {
        return filename;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail_img() {
        return thumbnail_img;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public int getIs_read() {
        return is_read;
    }

    public boolean isRecall() {
        return recall;
    }

    public void setRecall(boolean recall) {
        this.recall = recall;
    }

    public List<NetworkBean.ChildRealtionBean> getGuardian_relation_name() {
        return guardian_relation_name;
    }

    /**
     * The message the server sent.
     */
    public static Message rspToBean(NetworkBean.CommBookMessage rsp) {
        // Builds a new Message field by field. url takes the server's image_url, while uri and
        // translateContent stay null until they are set.
        Message message = new Message();
        message.msgId = rsp.id;
        message.msgContent = rsp.content;
        message.msgType = rsp.content_type;
        message.publishbyid = rsp.create_by;
        message.create_by = rsp.create_by;
        message.sendName = rsp.name;
        message.sendTime = rsp.create_time;
        message.studentid = rsp.student;
        message.attachmentName = rsp.filename;
        message.filename = rsp.filename;
        message.url = rsp.image_url;
        message.thumbnail_img = rsp.thumbnail_img;
        message.avatar = rsp.avatar;
        message.audioLength = rsp.audio_length;
        message.is_read = rsp.is_read;
        message.recall = rsp.recalled;
        // The relation list is shared with the response object, not copied.
        message.guardian_relation_name = rsp.guardian_relation_name;
        return message;
    }

    /** The same message when the server gave both the same id, so a reloaded page adds none twice. */
    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so null and other types give false; messages whose msgId is still 0 all
        // count as equal.
        return o instanceof Message && ((Message) o).msgId == msgId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does. For msgId 4294967297 (high
        // half 1, low half 1) the XOR of the halves is 0, so the hash is 0. Equal msgIds give
        // equal hashes, as equals requires.
        return (int) (msgId ^ (msgId >>> 32));
    }
}
