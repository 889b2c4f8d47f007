/*
 * Holds one entry of a conversation list: child and commbook ids, names, an avatar or a list of
 * group avatars, the latest message text, an unread count and several flags. Each method reads or
 * writes a single field and nothing is derived, so related values such as isRead and
 * unreadMessageCount stay consistent only if the caller sets both.
 */
package com.draralia.teacher.china.bean;

import java.util.List;

public class Commbook {

    private long childId;
    private long commbookId;
    private String childName;
    private String avatar;
    private String senderName;
    private String lastestMessage;
    private int unreadMessageCount;
    private boolean isRead;
    /**
     * Starts as false, so isGroup reports false until setGroup(true) is called.
     */
    private boolean isGroup = false;
    private int student_class;
    private List<String> avatar_list;//群组头像列表
    private String className;//班级名字
    /**
     * is_klass_schedule is an int rather than a boolean and is returned exactly as stored.
     */
    private int is_klass_schedule;
    /**
     * create_time is kept as a raw string; nothing here parses or orders it.
     */
    private String create_time;
    private boolean is_at;
    private boolean is_private;
    private String content_type;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getIs_klass_schedule() {
        return is_klass_schedule;
    }

    public void setIs_klass_schedule(int is_klass_schedule) {
        this.is_klass_schedule = is_klass_schedule;
    }

    public long getChildId() {
        return childId;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public long getCommbookId() {
        return commbookId;
    }

    public void setCommbookId(long commbookId) {
        this.commbookId = commbookId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getLastestMessage() {
        return lastestMessage;
    }

    public void setLastestMessage(String lastestMessage) {
        this.lastestMessage = lastestMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * setIsRead and setRead both write the same isRead field, so either one updates what isRead
     * returns.
     */
    public void setIsRead(boolean read) {
        isRead = read;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getStudent_class() {
        return student_class;
    }

    public void setStudent_class(int student_class) {
        this.student_class = student_class;
    }

    /**
     * Returns the stored list or null; no empty default is supplied.
     */
    public List<String> getAvatar_list() {
        return avatar_list;
    }

    public void setAvatar_list(List<String> avatar_list) {
        this.avatar_list = avatar_list;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    /**
     * isPrivate and setPrivate read and write the field is_private, whose name differs from the
     * accessor names.
     */
    public boolean isPrivate() {
        return is_private;
    }

    public void setPrivate(boolean aPrivate) {
        is_private = aPrivate;
    }

    /**
     * is_at is likewise exposed through isIs_at and setIs_at, with no link to any other field.
     */
    public boolean isIs_at() {
        return is_at;
    }

    public void setIs_at(boolean is_at) {
        this.is_at = is_at;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
