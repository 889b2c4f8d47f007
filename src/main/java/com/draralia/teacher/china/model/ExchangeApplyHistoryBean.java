/*
 * Holds a list of ResultsBean, each one application in a history with teacher name and avatar,
 * claimed time, date and time range, schedule, remarks, file URL, status, verification and
 * creation fields. ResultsBean is Parcelable, but rather than writing each field it turns itself
 * into one JSON string with Gson and parses it back, so there is no field order to keep in step.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class ExchangeApplyHistoryBean {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Parcelable {

        private String teacher_name;
        /**
         * time_claimed is a double, so a fractional amount such as 1.5 survives the JSON round
         * trip.
         */
        private double time_claimed;
        private String time_from;
        private String date_for;
        private String time_to;
        private String schedule;
        private String remarks;
        private String file_url;
        private int id;
        private int status;
        private String verified_time_display;
        private String verified_by_display;
        private String created_time;
        private String teacher_avatar;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gson writes every instance field by reflection and skips static ones such as
            // CREATOR, so new fields join the parcel with no change here; null fields are left out
            // and come back null.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel in) {
                // Parses the JSON string into a new ResultsBean; a fresh Gson is built on each
                // call.
                return new Gson().fromJson(in.readString(), ResultsBean.class);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                return new ResultsBean[size];
            }
        };

        public String getTeacher_name() {
            return teacher_name;
        }

        public double getTime_claimed() {
            return time_claimed;
        }

        public String getTime_from() {
            return time_from;
        }

        public String getDate_for() {
            return date_for;
        }

        public String getTime_to() {
            return time_to;
        }

        public String getSchedule() {
            return schedule;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getFile_url() {
            return file_url;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getVerified_time_display() {
            return verified_time_display;
        }

        public String getVerified_by_display() {
            return verified_by_display;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getTeacher_avatar() {
            return teacher_avatar;
        }
    }
}
