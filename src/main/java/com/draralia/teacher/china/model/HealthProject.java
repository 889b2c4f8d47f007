/*
 * Holds a status code and two lists of tracked items, one of BodyListBean and one of
 * SportsListBean. Each item has an id, a name, a total count and a completed count. The outer
 * holder is not Parcelable, while both nested item types are, so single items can be passed on by
 * themselves. In each item class, the Parcel constructor reads fields in the order that its own
 * writeToParcel writes them. The two item classes use different field orders.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Not Parcelable, so only the nested items can be written to a Parcel; the holder itself and its
 * status cannot.
 */
public class HealthProject {

    private int status;
    private List<BodyListBean> body_list;
    private List<SportsListBean> sports_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<BodyListBean> getBody_list() {
        return body_list;
    }

    public void setBody_list(List<BodyListBean> body_list) {
        this.body_list = body_list;
    }

    public List<SportsListBean> getSports_list() {
        return sports_list;
    }

    public void setSports_list(List<SportsListBean> sports_list) {
        this.sports_list = sports_list;
    }

    /**
     * The two counters are independent ints with no check between them; for example, total 10 and
     * complete 3 are stored exactly as given.
     */
    public static class BodyListBean implements Parcelable {

        private int total_count;
        private int complete_count;
        private int id;
        private String name;

        /**
         * Android finds this field by name to rebuild a BodyListBean or an array of them.
         */
        public static final Creator<BodyListBean> CREATOR = new Creator<BodyListBean>() {
            @Override
            public BodyListBean createFromParcel(Parcel in) {
                return new BodyListBean(in);
            }

            @Override
            public BodyListBean[] newArray(int size) {
                return new BodyListBean[size];
            }
        };

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getComplete_count() {
            return complete_count;
        }

        public void setComplete_count(int complete_count) {
            this.complete_count = complete_count;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Reads total_count, complete_count, id and name, matching writeToParcel below.
         */
        protected BodyListBean(Parcel in) {
            total_count = in.readInt();
            complete_count = in.readInt();
            id = in.readInt();
            name = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the Parcel constructor. Because both counts are ints, swapping
            // them here would not fail; it would silently exchange their values on the receiving
            // side.
            dest.writeInt(total_count);
            dest.writeInt(complete_count);
            dest.writeInt(id);
            dest.writeString(name);
        }
    }

    /**
     * Same id, name and counters as BodyListBean, plus measure and help_text strings, but with its
     * own field order in the parcel.
     */
    public static class SportsListBean implements Parcelable {

        private int complete_count;
        private String name;
        private int total_count;
        private String measure;
        private String help_text;
        private int id;

        public static final Creator<SportsListBean> CREATOR = new Creator<SportsListBean>() {
            @Override
            public SportsListBean createFromParcel(Parcel in) {
                return new SportsListBean(in);
            }

            @Override
            public SportsListBean[] newArray(int size) {
                return new SportsListBean[size];
            }
        };


        public int getComplete_count() {
            return complete_count;
        }

        public void setComplete_count(int complete_count) {
            this.complete_count = complete_count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public String getMeasure() {
            return measure;
        }

        public void setMeasure(String measure) {
            this.measure = measure;
        }

        public String getHelp_text() {
            return help_text;
        }

        public void setHelp_text(String help_text) {
            this.help_text = help_text;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Ints and strings alternate here: complete_count, name, total_count, measure, help_text,
         * id. This mirrors writeToParcel; a mismatch would read a string where an int was written.
         */
        protected SportsListBean(Parcel in) {
            complete_count = in.readInt();
            name = in.readString();
            total_count = in.readInt();
            measure = in.readString();
            help_text = in.readString();
            id = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Mirror of the constructor above, field for field; change both together.
            dest.writeInt(complete_count);
            dest.writeString(name);
            dest.writeInt(total_count);
            dest.writeString(measure);
            dest.writeString(help_text);
            dest.writeInt(id);
        }
    }
}
