/*
 * Album data that can travel in a Parcel by packing the whole object as one Gson JSON string. Tag,
 * name and id can be set; description, is_self, img and photo_count are only read.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

public class AlbumModel implements Parcelable {

    private int tag_id;
    private String tag_name;
    private String name;
    /**
     * Integer rather than int, so an album without an id keeps null instead of 0.
     */
    private Integer id;
    private String description;
    private int is_self;
    private String img;
    private int photo_count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the whole object as one string means no field order has to match between writing
        // and reading, and any field Gson can map travels without extra code; flags is ignored.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<AlbumModel> CREATOR = new Creator<AlbumModel>() {
        @Override
        public AlbumModel createFromParcel(Parcel in) {
            // Reads back the single string that writeToParcel wrote, with a new Gson made for each
            // call.
            return new Gson().fromJson(in.readString(), AlbumModel.class);
        }

        @Override
        public AlbumModel[] newArray(int size) {
            return new AlbumModel[size];
        }
    };

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_self() {
        return is_self;
    }

    public String getImg() {
        return img;
    }

    public int getPhoto_count() {
        return photo_count;
    }
}
