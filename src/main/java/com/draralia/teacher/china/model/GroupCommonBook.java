/*
 * Summarizes one message group for passing through a Parcel: its id, its name, the last sender,
 * the unread count, private and at flags, the message text, the content type and a list of avatar
 * addresses. writeToParcel and the protected Parcel constructor use an order that differs from the
 * field declarations. The two must therefore be edited together or values shift into the wrong
 * fields.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupCommonBook implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel, so its name and static modifier are
     * required.
     */
    public static final Creator<GroupCommonBook> CREATOR = new Creator<GroupCommonBook>() {
        @Override
        public GroupCommonBook createFromParcel(Parcel in) {
            return new GroupCommonBook(in);
        }

        @Override
        public GroupCommonBook[] newArray(int size) {
            return new GroupCommonBook[size];
        }
    };
    /**
     * This is a long id, so it is written and read with writeLong and readLong rather than as an
     * int.
     */
    private long group_name_id; //组id
    private String group_name;
    private String sender; //发送者
    private int unread;
    private boolean is_private;
    private boolean is_at;
    private String message; //留言
    private String content_type;
    private List<String> avatar_list; //头像地址

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public List<String> getAvatar_list() {
        return avatar_list;
    }

    public void setAvatar_list(List<String> avatar_list) {
        this.avatar_list = avatar_list;
    }

    public long getGroup_name_id() {
        return group_name_id;
    }

    public void setGroup_name_id(long group_name_id) {
        this.group_name_id = group_name_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public boolean isIs_at() {
        return is_at;
    }

    public void setIs_at(boolean is_at) {
        this.is_at = is_at;
    }

    /**
     * Objects built here start with a 0 id, a 0 unread count, both flags false and all strings and
     * the list null.
     */
    public GroupCommonBook() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is sender, unread, message, group_name, avatar_list, group_name_id,
        // content_type, is_private and is_at. The constructor below reads in exactly this order,
        // and swapping any two steps would misplace every field after them.
        dest.writeString(this.sender);
        dest.writeInt(this.unread);
        dest.writeString(this.message);
        dest.writeString(this.group_name);
        // A null avatar list is written as -1, and createStringArrayList turns that back into
        // null.
        dest.writeStringList(this.avatar_list);
        dest.writeLong(this.group_name_id);
        dest.writeString(this.content_type);
        // Each boolean takes one byte, 1 for true and 0 for false. The reading side treats any
        // nonzero byte as true.
        dest.writeByte(this.is_private ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_at ? (byte) 1 : (byte) 0);
    }

    protected GroupCommonBook(Parcel in) {
        this.sender = in.readString();
        this.unread = in.readInt();
        this.message = in.readString();
        this.group_name = in.readString();
        this.avatar_list = in.createStringArrayList();
        this.group_name_id = in.readLong();
        this.content_type = in.readString();
        this.is_private = in.readByte() != 0;
        this.is_at = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
