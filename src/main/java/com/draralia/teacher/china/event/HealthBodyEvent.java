package com.draralia.teacher.china.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A body photo of the health test: its path or url and which shot it is (type). Posted by the
 * camera screens and passed on in intents.
 */
public class HealthBodyEvent implements Parcelable {

    private String url;
    private int type;

    public HealthBodyEvent(String url, int type) {
        this.url = url;
        this.type = type;
    }

    protected HealthBodyEvent(Parcel in) {
        url = in.readString();
        type = in.readInt();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HealthBodyEvent> CREATOR = new Creator<HealthBodyEvent>() {
        @Override
        public HealthBodyEvent createFromParcel(Parcel in) {
            return new HealthBodyEvent(in);
        }

        @Override
        public HealthBodyEvent[] newArray(int size) {
            return new HealthBodyEvent[size];
        }
    };
}
