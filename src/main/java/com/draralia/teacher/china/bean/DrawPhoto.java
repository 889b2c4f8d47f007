/*
 * Holds one selectable picture, identified by a Uri or by an int src, together with a checked
 * flag, an id and a name, and passes it between Android components as a Parcelable. Each
 * constructor fills a different subset of fields and leaves the rest at null, false or 0.
 * Parcelling keeps only uri, checked and id, while equality and hashing rest on uri and checked
 * alone.
 */
package com.draralia.teacher.china.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class DrawPhoto implements Parcelable {


    private Uri uri;
    private boolean checked;
    private long id;
    /**
     * Like src, name is not parcelled, so it comes back null on a copy rebuilt from a Parcel.
     */
    private String name;
    /**
     * Set only by the (name, src) constructor and setSrc; it is not parcelled, so a copy rebuilt
     * from a Parcel has src 0.
     */
    private int src;

    public DrawPhoto(String name, int src) {
        this.name = name;
        this.src = src;
    }

    public DrawPhoto(String name, String  uri){
        this.name = name;
        this.uri = Uri.parse(uri);
    }

    public DrawPhoto(String url, boolean checked){
        this.uri=Uri.parse(url);
        this.checked=checked;
    }

    public DrawPhoto(Uri uri,boolean checked){
        this.uri=uri;
        this.checked=checked;
    }

    public DrawPhoto(String url, boolean checked, long id) {
        this.uri=Uri.parse(url);
        this.checked=checked;
        this.id=id;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public DrawPhoto(String url){
        this.uri=Uri.parse(url);
    }

    public DrawPhoto(Uri uri) {
        this.uri = uri;
    }

    public DrawPhoto(String uri, long id) {
        this.uri = Uri.parse(uri);
        this.id = id;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: uri, then checked as a byte where
     * any nonzero value means true, then id. Changing one side without the other misreads every
     * later field.
     */
    protected DrawPhoto(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        checked = in.readByte() != 0;
        id = in.readLong();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Uri getUrl() {
        return uri;
    }

    public void setUrl(Uri uri) {
        this.uri = uri;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "Photo{" +
                "uri=" + uri +
                ", checked=" + checked +
                ", id=" + id +
                '}';
    }

    /**
     * Equality uses only uri and checked, so two items with the same uri but different ids are
     * equal. A null uri equals only another null uri.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DrawPhoto photo = (DrawPhoto) o;
        if (checked != photo.checked) return false;
        return uri != null ? uri.equals(photo.uri) : photo.uri == null;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal items hash alike; a null uri
        // counts as 0, and checked true adds 1 to 31 times the uri hash.
        int result = uri != null ? uri.hashCode() : 0;
        result = 31 * result + (checked ? 1 : 0);
        return result;
    }

    public static final Creator<DrawPhoto> CREATOR = new Creator<DrawPhoto>() {
        @Override
        public DrawPhoto createFromParcel(Parcel in) {
            return new DrawPhoto(in);
        }

        @Override
        public DrawPhoto[] newArray(int size) {
            return new DrawPhoto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeLong(id);
    }
}
