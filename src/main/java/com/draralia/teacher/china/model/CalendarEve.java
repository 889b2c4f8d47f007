/*
 * Describes one calendar event: start and end strings, a title and a description, and a type with
 * a colour and a title. It also holds remind targets as class and teacher id lists, a remind lead
 * and time, a half-day marker and two int codes, timeType and jumpType. It is Parcelable by
 * writing itself as one Gson JSON string and parsing it back, so every instance field survives the
 * trip, the nested TypeBean included. LeaveBean is nested here, but no CalendarEve field uses it,
 * so it never travels inside an event's parcel.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class CalendarEve implements Parcelable {

    private String date_start;
    private int timeType;
    private TypeBean type;
    private String title;
    private String describe;
    private String date_end;
    /**
     * remind_klass and remind_teachers have no setters, so they are filled only by parsing,
     * including the parcel round trip.
     */
    private List<Integer> remind_klass;
    private List<Integer> remind_teachers;
    private int remind_before;
    private String remind_time;
    private int id;
    private String half_day;
    private int jumpType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string, which createFromParcel reads back. Adding a field needs no
        // change here, since Gson picks it up by reflection.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CalendarEve> CREATOR = new Creator<CalendarEve>() {
        @Override
        public CalendarEve createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), CalendarEve.class);
        }

        @Override
        public CalendarEve[] newArray(int size) {
            return new CalendarEve[size];
        }
    };

    public String getDate_start() {
        return date_start;
    }

    public void setDate_start(String date_start) {
        this.date_start = date_start;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public TypeBean getType() {
        return type;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDate_end() {
        return date_end;
    }

    public void setDate_end(String date_end) {
        this.date_end = date_end;
    }

    public List<Integer> getRemind_klass() {
        return remind_klass;
    }

    public List<Integer> getRemind_teachers() {
        return remind_teachers;
    }

    public int getRemind_before() {
        return remind_before;
    }

    public String getRemind_time() {
        return remind_time;
    }

    public int getId() {
        return id;
    }

    public String getHalf_day() {
        return half_day;
    }

    public void setHalf_day(String half_day) {
        this.half_day = half_day;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public static class LeaveBean {

        private String from_date;
        private String to_date;
        private String teacher_name;
        private String leave_type;
        private String day_type;
        /**
         * The only LeaveBean field with a setter, so it is the one value a caller can set on a
         * parsed leave.
         */
        private int birType;
        private String date;
        private String student;

        public String getFrom_date() {
            return from_date;
        }

        public String getTo_date() {
            return to_date;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getLeave_type() {
            return leave_type;
        }

        public String getDay_type() {
            return day_type;
        }

        public int getBirType() {
            return birType;
        }

        public void setBirType(int birType) {
            this.birType = birType;
        }

        public String getDate() {
            return date;
        }

        public String getStudent() {
            return student;
        }
    }

    /**
     * Event category, whose color and title can be changed after parsing while id stays as parsed.
     */
    public static class TypeBean {

        private String color;
        private String title;
        private int id;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }
    }
}
