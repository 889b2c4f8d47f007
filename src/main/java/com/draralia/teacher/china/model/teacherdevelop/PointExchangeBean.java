package com.draralia.teacher.china.model.teacherdevelop;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

import java.util.List;

/**
 * The user's points and the rewards or exchanges, read by Gson; a reward travels to its detail
 * screen as a Parcelable.
 */
public class PointExchangeBean {
    private int total_point;
    private List<DataBean> data;

    public int getTotal_point() {
        return total_point;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private int id;
        private int status;
        private int point;
        private String name;
        private String reward_name;
        private String cover;
        private String note;
        private String description;
        private String created_time;

        /**
         * The whole bean travels through a Parcel as its Gson JSON, so the beans it holds need not be
         * Parcelable themselves.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), DataBean.class);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getPoint() {
            return point;
        }

        public String getName() {
            return name;
        }

        public String getReward_name() {
            return reward_name;
        }

        public String getCover() {
            return cover;
        }

        public String getNote() {
            return note;
        }

        public String getDescription() {
            return description;
        }

        public String getCreated_time() {
            return created_time;
        }
    }
}
