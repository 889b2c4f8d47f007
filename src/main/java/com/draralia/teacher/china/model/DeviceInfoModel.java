/*
 * Holds a paged list of device records that can be passed through a Parcel: a total count, next
 * and previous strings, and a list of DeviceInformation items. Each item carries a status, a name,
 * a unique mark, a verification code, a room name and a room status. Both classes write their
 * fields in a fixed order and read them back in exactly that order. The list travels as a typed
 * list rebuilt through the nested class's CREATOR.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceInfoModel implements Parcelable {


    /**
     * Android uses this to rebuild instances from a Parcel, so its name and static modifier are
     * required.
     */
    public static final Creator<DeviceInfoModel> CREATOR = new Creator<DeviceInfoModel>() {
        @Override
        public DeviceInfoModel createFromParcel(Parcel in) {
            return new DeviceInfoModel(in);
        }

        @Override
        public DeviceInfoModel[] newArray(int size) {
            return new DeviceInfoModel[size];
        }
    };

    private int count;
    private String next;
    private String previous;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public List<DeviceInformation> getResults() {
        return results;
    }

    public void setResults(List<DeviceInformation> results) {
        this.results = results;
    }

    /**
     * Declared after its accessors, this field stays null unless it is set or read from a Parcel.
     * Parcel writes a null typed list as -1, and createTypedArrayList returns null for it.
     */
    private List<DeviceInformation> results;


    public DeviceInfoModel() {
    }

    protected DeviceInfoModel(Parcel in) {
        // These reads must stay in the same order as the writes in writeToParcel. A change in
        // either place alone shifts every later value.
        count = in.readInt();
        next = in.readString();
        previous = in.readString();
        results = in.createTypedArrayList(DeviceInformation.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(next);
        dest.writeString(previous);
        dest.writeTypedList(results);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are carried in the Parcel.
        return 0;
    }

    /**
     * A single device entry from the results list. It has its own CREATOR so the outer class can
     * rebuild the list.
     */
    public static class DeviceInformation implements Parcelable {

        public static final Creator<DeviceInformation> CREATOR = new Creator<DeviceInformation>() {
            @Override
            public DeviceInformation createFromParcel(Parcel in) {
                return new DeviceInformation(in);
            }

            @Override
            public DeviceInformation[] newArray(int size) {
                return new DeviceInformation[size];
            }
        };

        private int status;
        private String verifi_code;
        private String room_name;
        private String name;
        private String unique_mark;
        private int room_status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnique_mark() {
            return unique_mark;
        }

        public void setUnique_mark(String unique_mark) {
            this.unique_mark = unique_mark;
        }

        public String getVerifi_code() {
            return verifi_code;
        }

        public void setVerifi_code(String verifi_code) {
            this.verifi_code = verifi_code;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public int getRoom_status() {
            return room_status;
        }

        public void setRoom_status(int room_status) {
            this.room_status = room_status;
        }

        public DeviceInformation() {
        }

        protected DeviceInformation(Parcel in) {
            // The read order is status, name, unique_mark, verifi_code, room_name and room_status.
            // This differs from the field declaration order but matches writeToParcel, so the two
            // methods must be edited together.
            status = in.readInt();
            name = in.readString();
            unique_mark = in.readString();
            verifi_code = in.readString();
            room_name = in.readString();
            room_status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(status);
            dest.writeString(name);
            dest.writeString(unique_mark);
            dest.writeString(verifi_code);
            dest.writeString(room_name);
            dest.writeInt(room_status);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }


}
