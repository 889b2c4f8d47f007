/*
 * Wraps a results list of application records. Each ResultsBean carries one record's dates and
 * times, status, remarks, attendance window and auditors. It is Parcelable because it writes
 * itself into the Parcel as one Gson JSON string.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class ApplyHistoryBean {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Only this inner class is Parcelable, not the outer wrapper, so single records can go in a
     * Parcel while the list holder cannot.
     */
    public static class ResultsBean implements Parcelable {

        private String date;
        private String schedule;
        private AttendanceBean attendance;
        /**
         * The date and time fields are kept as Strings, so this class does no parsing of them.
         */
        private String from_time;
        private String to_time;
        private int duration;
        private String remarks;
        private List<AuditorsBean> auditors;
        private int id;
        private String teacher_name;
        private int status;
        private String updated_time;
        private String audited_by_display;
        private String created_time;
        private String created_by_display;
        private String created_by_avatar;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The nested AttendanceBean and the auditors list are written inside the same JSON, so
            // they need not be Parcelable themselves; flags is ignored.
            dest.writeString(new Gson().toJson(this));
        }

        /**
         * Parcelable needs this public static CREATOR; createFromParcel reads back the one string
         * that writeToParcel wrote.
         */
        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), ResultsBean.class);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                return new ResultsBean[size];
            }
        };

        public String getDate() {
            return date;
        }

        public String getSchedule() {
            return schedule;
        }

        public AttendanceBean getAttendance() {
            return attendance;
        }

        public String getFrom_time() {
            return from_time;
        }

        public String getTo_time() {
            return to_time;
        }

        public int getDuration() {
            return duration;
        }

        public String getRemarks() {
            return remarks;
        }

        public List<AuditorsBean> getAuditors() {
            return auditors;
        }

        public int getId() {
            return id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdated_time() {
            return updated_time;
        }

        public String getAudited_by_display() {
            return audited_by_display;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getCreated_by_display() {
            return created_by_display;
        }

        public String getCreated_by_avatar() {
            return created_by_avatar;
        }

        /**
         * Nested inside ResultsBean and reached only through getAttendance.
         */
        public static class AttendanceBean {

            private String attendance_start;
            private String attendance_end;

            public String getAttendance_start() {
                return attendance_start;
            }

            public String getAttendance_end() {
                return attendance_end;
            }
        }
    }

    /**
     * Declared on the outer class rather than inside ResultsBean, although ResultsBean.auditors is
     * its only use here; Gson resolves it from the field type either way.
     */
    public static class AuditorsBean {

        private int id;
        private String avatar;
        private String name;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }
}
