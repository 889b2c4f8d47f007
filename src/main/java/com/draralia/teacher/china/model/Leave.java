/*
 * Defines ResultsBean, a mutable leave record (dates, type codes, status, attachment and teacher
 * fields) that Android components can pass to each other as a Parcelable. writeToParcel does not
 * write fields one by one: it turns the whole object into one JSON string with Gson, and CREATOR
 * parses that string back. The write and read sides therefore stay in step when fields are added
 * or removed. DataBean and the outer class hold no state.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

public class Leave {

    public static class DataBean {

        public static class ResultsBean implements Parcelable {

            private String from_date;
            private String to_date;
            private int leave_type;
            /**
             * leave_type and custom_leave_type are separate codes. custom_leave_type_name is held
             * independently and is not derived from either code.
             */
            private int custom_leave_type;
            private String custom_leave_type_name;
            private int day_type;
            private int halfday_type;
            private String additional_information;
            private String date_of_application;
            private String attached_material_url;
            /**
             * leave_status has a getter but no setter here; it still survives the parcel round
             * trip, because Gson sets fields directly.
             */
            private int leave_status;
            private String teacher_name;
            private String teacher_avatar;
            private String attached_material;
            private int id;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Gson writes every non-static, non-transient field under its Java name, so a
                // record with id 7 and leave_type 2 becomes one JSON object string holding those
                // keys; the static CREATOR is skipped. By default Gson leaves null fields out, and
                // they come back as null on reading.
                dest.writeString(new Gson().toJson(this));
            }

            /**
             * Parcelable requires this field. Android looks it up by name to rebuild ResultsBean
             * instances, so it must stay public, static and named CREATOR.
             */
            public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
                @Override
                public ResultsBean createFromParcel(Parcel in) {
                    // Reads exactly the one string that writeToParcel wrote, which keeps the
                    // parcel position in step. Gson fills fields without setters too, and returns
                    // null if the string read is null.
                    return new Gson().fromJson(in.readString(), ResultsBean.class);
                }

                @Override
                public ResultsBean[] newArray(int size) {
                    // Only allocates the array; every slot is null until filled.
                    return new ResultsBean[size];
                }
            };

            public String getFrom_date() {
                return from_date;
            }

            public void setFrom_date(String from_date) {
                this.from_date = from_date;
            }

            public String getTo_date() {
                return to_date;
            }

            public void setTo_date(String to_date) {
                this.to_date = to_date;
            }

            public int getLeave_type() {
                return leave_type;
            }

            public void setLeave_type(int leave_type) {
                this.leave_type = leave_type;
            }

            public int getCustom_leave_type() {
                return custom_leave_type;
            }

            public void setCustom_leave_type(int custom_leave_type) {
                this.custom_leave_type = custom_leave_type;
            }

            public String getCustom_leave_type_name() {
                return custom_leave_type_name;
            }

            public void setCustom_leave_type_name(String custom_leave_type_name) {
                this.custom_leave_type_name = custom_leave_type_name;
            }

            public int getDay_type() {
                return day_type;
            }

            public void setDay_type(int day_type) {
                this.day_type = day_type;
            }

            public int getHalfday_type() {
                return halfday_type;
            }

            public void setHalfday_type(int halfday_type) {
                this.halfday_type = halfday_type;
            }

            public String getAdditional_information() {
                return additional_information;
            }

            public void setAdditional_information(String additional_information) {
                this.additional_information = additional_information;
            }

            public String getDate_of_application() {
                return date_of_application;
            }

            public void setDate_of_application(String date_of_application) {
                this.date_of_application = date_of_application;
            }

            public String getAttached_material_url() {
                return attached_material_url;
            }

            public void setAttached_material_url(String attached_material_url) {
                this.attached_material_url = attached_material_url;
            }

            public int getLeave_status() {
                return leave_status;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getTeacher_avatar() {
                return teacher_avatar;
            }

            public void setTeacher_avatar(String teacher_avatar) {
                this.teacher_avatar = teacher_avatar;
            }

            public String getAttached_material() {
                return attached_material;
            }

            public int getId() {
                return id;
            }
        }
    }
}
