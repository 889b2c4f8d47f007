/*
 * Holds one group chat message as plain fields with getters and setters, and makes it Parcelable
 * so it can be passed between Android components. To write a message, writeToParcel streams the
 * fields in a fixed order. The CREATOR rebuilds a message through the protected Parcel
 * constructor, which reads them back in that same order. Nested RealtionBean entries travel inside
 * the parcel through Java serialization. One field, translateContent, is left out of the parcel.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupMessage implements Parcelable {

    /**
     * Candidate values for content_type. That field is a free String, so nothing in this class
     * stops it from holding any other value.
     */
    public static final String TYPE_MESSAGE = "text";

    public static final String TYPE_IMAGE = "image";

    public static final String TYPE_FILE = "file";

    public static final String TYPE_AUDIO = "audio";

    public static final String TYPE_NOTICE = "notice";

    private String content;
    private String send_name;
    private boolean is_private;
    private String content_type;
    private String created_time;
    private int id;
    private int created_by;
    private String avatar;
    /**
     * RealtionBean is Serializable rather than Parcelable, so writeList stores each entry through
     * Java serialization.
     */
    private List<RealtionBean> realtion;
    private boolean recall;
    private String uri;
    private String url;
    private String guardian_id;
    private String audio_length;
    private String attachmentName;
    /**
     * Not written by writeToParcel and not read by the Parcel constructor, so it is null on any
     * copy rebuilt from a Parcel.
     */
    private String translateContent;

    /**
     * Android locates this exact public static field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<GroupMessage> CREATOR = new Parcelable.Creator<GroupMessage>() {
        @Override
        public GroupMessage createFromParcel(Parcel source) {
            return new GroupMessage(source);
        }

        @Override
        public GroupMessage[] newArray(int size) {
            return new GroupMessage[size];
        }
    };

    public String getTranslateContent() {
        return translateContent;
    }

    public void setTranslateContent(String translateContent) {
        this.translateContent = translateContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSend_name() {
        return send_name;
    }

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCreated_by() {
        return created_by;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<RealtionBean> getRealtion() {
        return realtion;
    }

    public void setRealtion(List<RealtionBean> realtion) {
        this.realtion = realtion;
    }

    public boolean isRecall() {
        return recall;
    }

    public void setRecall(boolean recall) {
        this.recall = recall;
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

    public String getAudioLength() {
        return audio_length;
    }

    public void setAudioLength(String audio_length) {
        this.audio_length = audio_length;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    /**
     * Leaves every field at its default: null, 0 or false.
     */
    public GroupMessage(){

    }

    /**
     * Entry of the realtion list, holding an id, a relation string and a name. It is Serializable
     * so that writeList and readList can carry it inside a GroupMessage parcel.
     */
    public static class RealtionBean implements Serializable {

        private int id;
        private String relation;
        private String name;

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public String getGuardian_id() {
        return guardian_id;
    }

    public void setGuardian_id(String guardian_id) {
        this.guardian_id = guardian_id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor reads the same fields in the
        // same order, so adding, removing or moving a field here needs the same change there.
        // Otherwise every later field is read from the wrong position.
        dest.writeString(this.content);
        dest.writeString(this.send_name);
        // Booleans go out as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.is_private ? (byte) 1 : (byte) 0);
        dest.writeString(this.content_type);
        dest.writeString(this.created_time);
        dest.writeInt(this.id);
        dest.writeInt(this.created_by);
        dest.writeString(this.avatar);
        // A null list is written as length -1, which readList turns into an empty list on the
        // other side rather than null.
        dest.writeList(this.realtion);
        dest.writeString(this.uri);
        dest.writeString(this.url);
        dest.writeString(this.audio_length);
        dest.writeString(this.attachmentName);
        dest.writeString(this.guardian_id);
        // recall is written last, after guardian_id, although it is declared earlier. The reader
        // expects it in this final position.
        dest.writeByte(this.recall ? (byte) 1 : (byte) 0);
    }

    protected GroupMessage(Parcel in) {
        this.content = in.readString();
        this.send_name = in.readString();
        this.is_private = in.readByte() != 0;
        this.content_type = in.readString();
        this.created_time = in.readString();
        this.id = in.readInt();
        this.created_by = in.readInt();
        this.avatar = in.readString();
        // readList appends into the list it is given, so an empty list must exist first.
        this.realtion = new ArrayList<RealtionBean>();
        // The class loader of RealtionBean lets the deserializer resolve the nested class.
        in.readList(this.realtion, RealtionBean.class.getClassLoader());
        this.uri = in.readString();
        this.url = in.readString();
        this.audio_length = in.readString();
        this.attachmentName = in.readString();
        this.guardian_id = in.readString();
        this.recall = in.readByte() != 0;
    }

    /** The same message when the server gave both the same id; addMessageToList relies on it. */
    @Override
    public boolean equals(Object o) {
        // The instanceof test also yields false for null, so equals(null) returns false without a
        // separate check.
        return o instanceof GroupMessage && ((GroupMessage) o).id == id;
    }
}
