/*
 * Represents a calendar log entry: its author name and avatar, text content, creation time, a long
 * id, a total and a list of child entries. Each child carries its own content, time and author.
 * The entry travels through a Parcel as one Gson JSON string with its children included, so
 * ChildrenBean needs no Parcelable code.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.ArrayList;

public class CalendarLog implements Parcelable {

    private String createtime;
    private int timeType;
    private String avatar;
    private String create_by_name;
    /**
     * Held as a long, so ids above Integer.MAX_VALUE survive both parsing and the parcel round
     * trip.
     */
    private long id;
    private String content;
    private ArrayList<ChildrenBean> children;
    /**
     * Stored as parsed, since nothing here derives it from the size of children.
     */
    private int total;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one string per object, and createFromParcel must read back just that one.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CalendarLog> CREATOR = new Creator<CalendarLog>() {
        @Override
        public CalendarLog createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), CalendarLog.class);
        }

        @Override
        public CalendarLog[] newArray(int size) {
            return new CalendarLog[size];
        }
    };

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreate_by_name() {
        return create_by_name;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<ChildrenBean> getChildren() {
        return children;
    }

    public int getTotal() {
        return total;
    }

    public static class ChildrenBean {

        private String content;
        private String createtime;
        private String avatar;
        private String create_by_name;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCreate_by_name() {
            return create_by_name;
        }

        public void setCreate_by_name(String create_by_name) {
            this.create_by_name = create_by_name;
        }
    }
}
