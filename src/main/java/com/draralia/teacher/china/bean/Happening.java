/*
 * Holds one announcement or happening for the list and detail screens and passes it on as a
 * Parcelable, rebuilt by CREATOR through the Parcel constructor. writeToParcel and that
 * constructor must handle the fields in the same order. The nested Attachment is both Parcelable
 * and Serializable. The attachment list rides inside the parcel through Java serialization, while
 * share classes and image URLs use Parcel's own string list and array calls.
 */
package com.draralia.teacher.china.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An announcement or happening as the message screens show it; passed to the detail screens in
 * intents.
 */
public class Happening implements Parcelable {

    private static final long serialVersionUID = 1L;

    private long id;
    /**
     * type, kind and announcement_type are three separate ints, each parcelled on its own, and
     * none is checked against the others here.
     */
    private int type;
    private int kind;
    private int announcement_type;
    private String title;
    private String content;
    private String text;
    private String date;
    /**
     * Kept apart from the string date. It has a setter but no getter here, yet it is still
     * parcelled.
     */
    private int timestamp;
    /**
     * status as text and statusInt as a number are stored independently, so setting one does not
     * update the other.
     */
    private String status;
    private int statusInt;
    private String authorName;
    private String avatarUrl;
    private String center_logo;
    private String h5_url;
    private boolean hasPermission;
    /**
     * read_num and all_num are independent counts, and nothing keeps read_num at or below all_num.
     */
    private int read_num;
    private int all_num;
    /**
     * Share classes come in two forms, a list and a single string, each with only a setter here;
     * both are parcelled.
     */
    private ArrayList<String> shareClass;
    private String share_class;
    /**
     * firstImageUrl is stored apart from imageUrls, so it does not follow when the array changes.
     */
    private String[] imageUrls;
    private String firstImageUrl;
    private ArrayList<Attachment> attachment;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getAnnouncement_type() {
        return announcement_type;
    }

    public void setAnnouncement_type(int announcement_type) {
        this.announcement_type = announcement_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusInt() {
        return statusInt;
    }

    public void setStatusInt(int statusInt) {
        this.statusInt = statusInt;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCenter_logo() {
        return center_logo;
    }

    public void setCenter_logo(String center_logo) {
        this.center_logo = center_logo;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public int getAll_num() {
        return all_num;
    }

    public void setAll_num(int all_num) {
        this.all_num = all_num;
    }

    public void setShareClass(ArrayList<String> shareClass) {
        this.shareClass = shareClass;
    }

    public void setShare_class(String share_class) {
        this.share_class = share_class;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getFirstImageUrl() {
        return firstImageUrl;
    }

    public void setFirstImageUrl(String firstImageUrl) {
        this.firstImageUrl = firstImageUrl;
    }

    public ArrayList<Attachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(ArrayList<Attachment> attachment) {
        this.attachment = attachment;
    }

    public Happening() {
    }

    /**
     * Reads each field in the order writeToParcel wrote it. An int read where a string was written
     * would misalign every later field.
     */
    protected Happening(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        kind = in.readInt();
        announcement_type = in.readInt();
        title = in.readString();
        content = in.readString();
        text = in.readString();
        date = in.readString();
        timestamp = in.readInt();
        status = in.readString();
        statusInt = in.readInt();
        authorName = in.readString();
        avatarUrl = in.readString();
        center_logo = in.readString();
        h5_url = in.readString();
        hasPermission = in.readByte() != 0;
        read_num = in.readInt();
        all_num = in.readInt();
        // createStringArrayList and createStringArray return null when null was written, so
        // missing lists and arrays stay null after the trip.
        shareClass = in.createStringArrayList();
        share_class = in.readString();
        imageUrls = in.createStringArray();
        firstImageUrl = in.readString();
        // The attachment list comes back through Java serialization as a new ArrayList of new
        // Attachment objects, not the objects that were written.
        attachment = (ArrayList<Attachment>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeInt(kind);
        dest.writeInt(announcement_type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(text);
        dest.writeString(date);
        dest.writeInt(timestamp);
        dest.writeString(status);
        dest.writeInt(statusInt);
        dest.writeString(authorName);
        dest.writeString(avatarUrl);
        dest.writeString(center_logo);
        dest.writeString(h5_url);
        // hasPermission becomes one byte, 1 or 0, and reads back as true for any nonzero byte.
        dest.writeByte((byte) (hasPermission ? 1 : 0));
        dest.writeInt(read_num);
        dest.writeInt(all_num);
        dest.writeStringList(shareClass);
        dest.writeString(share_class);
        dest.writeStringArray(imageUrls);
        dest.writeString(firstImageUrl);
        // Written last by Java serialization, which works because Attachment is Serializable; a
        // null list is written and read back as null.
        dest.writeSerializable(attachment);
    }

    /**
     * Returns 0 because neither Happening nor its attachments hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a Happening from a parcel, and
     * newArray supports arrays of them.
     */
    public static final Creator<Happening> CREATOR = new Creator<Happening>() {
        @Override
        public Happening createFromParcel(Parcel in) {
            return new Happening(in);
        }

        @Override
        public Happening[] newArray(int size) {
            return new Happening[size];
        }
    };

    /**
     * A file attached to an announcement.
     */
    public static class Attachment implements Serializable, Parcelable {

        private String name;
        private String url;

        public Attachment() {
        }

        /**
         * Reads name and then url, the order that Attachment's writeToParcel uses.
         */
        protected Attachment(Parcel in) {
            name = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this static field by name when it unparcels an Attachment on its own.
         * Inside Happening the list goes through serialization instead, so this creator is not
         * used there.
         */
        public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
            @Override
            public Attachment createFromParcel(Parcel in) {
                return new Attachment(in);
            }

            @Override
            public Attachment[] newArray(int size) {
                return new Attachment[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
