/*
 * An id, name, type and content, all Strings, passed through a Parcel as one JSON string built by
 * Gson, so no field order has to match between writing and reading.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

public class IdAndName implements Parcelable {

    private String name;
    private String content;
    private String type;
    private String id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<IdAndName> CREATOR = new Creator<IdAndName>() {
        @Override
        public IdAndName createFromParcel(Parcel in) {
            // Gson fills the fields straight from the JSON; the four-argument constructor is not
            // called on this path.
            return new Gson().fromJson(in.readString(), IdAndName.class);
        }

        @Override
        public IdAndName[] newArray(int size) {
            return new IdAndName[size];
        }
    };

    /**
     * Argument order is id, name, type, content, unlike the field order; since all four are
     * Strings, a swapped call still compiles, so check the order at each call.
     */
    public IdAndName(String id, String name, String type, String content) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
