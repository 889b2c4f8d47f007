/*
 * Wraps a server reply about one teacher leave record, with a status code, a permission value and
 * a message at the top level and the record itself in data. Only the nested DataBean is
 * Parcelable, so the record can be written to a Parcel on its own while the envelope cannot. Dates
 * and times stay as the strings received, with no parsing here, and the type and status values are
 * plain ints.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherLeaveDetailRsp {

    /**
     * Kept as a raw int; this class gives no meaning to any particular value.
     */
    private int status;
    /**
     * An int rather than a boolean, so callers compare it against a number themselves.
     */
    private int has_permission;
    private String message;
    /**
     * Has no initializer, so getData returns null when the reply carries no data object.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHas_permission() {
        return has_permission;
    }

    public void setHas_permission(int has_permission) {
        this.has_permission = has_permission;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an outer instance; both the Parcel
     * constructor and CREATOR depend on this.
     */
    public static class DataBean implements Parcelable {

        /**
         * Stored separately from attached_material, and neither value is derived from the other in
         * this class.
         */
        private String attached_material_url;
        private String custom_leave_type_name;
        private String update_user;
        private String teacher_name;
        private String teacher_avatar;
        private int id;
        /**
         * An int kept apart from teacher_name and teacher_avatar; nothing here keeps the three
         * consistent.
         */
        private int teacher;
        /**
         * The date fields are plain strings, and no parsing or checking of their format happens in
         * this class.
         */
        private String date_of_application;
        private String from_date;
        private String to_date;
        private String additional_information;
        /**
         * leave_type, day_type, halfday_type, custom_leave_type and leave_status are raw int
         * codes, and the only name stored with any of them is custom_leave_type_name.
         */
        private int leave_type;
        private int day_type;
        private int halfday_type;
        private String attached_material;
        private int custom_leave_type;
        private String cancel_reason;
        private int leave_status;
        private int last_update_by;
        private String last_update;

        public String getAttached_material_url() {
            return attached_material_url;
        }

        public void setAttached_material_url(String attached_material_url) {
            this.attached_material_url = attached_material_url;
        }

        public String getCustom_leave_type_name() {
            return custom_leave_type_name;
        }

        public void setCustom_leave_type_name(String custom_leave_type_name) {
            this.custom_leave_type_name = custom_leave_type_name;
        }

        public String getUpdate_user() {
            return update_user;
        }

        public void setUpdate_user(String update_user) {
            this.update_user = update_user;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTeacher() {
            return teacher;
        }

        public void setTeacher(int teacher) {
            this.teacher = teacher;
        }

        public String getDate_of_application() {
            return date_of_application;
        }

        public void setDate_of_application(String date_of_application) {
            this.date_of_application = date_of_application;
        }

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

        public String getAdditional_information() {
            return additional_information;
        }

        public void setAdditional_information(String additional_information) {
            this.additional_information = additional_information;
        }

        public int getLeave_type() {
            return leave_type;
        }

        public void setLeave_type(int leave_type) {
            this.leave_type = leave_type;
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

        public String getAttached_material() {
            return attached_material;
        }

        public void setAttached_material(String attached_material) {
            this.attached_material = attached_material;
        }

        public int getCustom_leave_type() {
            return custom_leave_type;
        }

        public void setCustom_leave_type(int custom_leave_type) {
            this.custom_leave_type = custom_leave_type;
        }

        public String getCancel_reason() {
            return cancel_reason;
        }

        public void setCancel_reason(String cancel_reason) {
            this.cancel_reason = cancel_reason;
        }

        public int getLeave_status() {
            return leave_status;
        }

        public void setLeave_status(int leave_status) {
            this.leave_status = leave_status;
        }

        public int getLast_update_by() {
            return last_update_by;
        }

        public void setLast_update_by(int last_update_by) {
            this.last_update_by = last_update_by;
        }

        public String getLast_update() {
            return last_update;
        }

        public void setLast_update(String last_update) {
            this.last_update = last_update;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 20 values, 12 strings and 8 ints. A Parcel stores no field names, so the
            // constructor below must read them in exactly this order; moving one write shifts
            // every later read onto the wrong value.
            dest.writeString(this.attached_material_url);
            dest.writeString(this.custom_leave_type_name);
            dest.writeString(this.update_user);
            dest.writeString(this.teacher_name);
            dest.writeString(this.teacher_avatar);
            dest.writeInt(this.id);
            dest.writeInt(this.teacher);
            dest.writeString(this.date_of_application);
            dest.writeString(this.from_date);
            dest.writeString(this.to_date);
            dest.writeString(this.additional_information);
            dest.writeInt(this.leave_type);
            dest.writeInt(this.day_type);
            dest.writeInt(this.halfday_type);
            dest.writeString(this.attached_material);
            dest.writeInt(this.custom_leave_type);
            dest.writeString(this.cancel_reason);
            dest.writeInt(this.leave_status);
            dest.writeInt(this.last_update_by);
            dest.writeString(this.last_update);
        }

        /**
         * A no-argument constructor that builds an empty record for the setters to fill.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // Reads in the order writeToParcel wrote: five strings, two ints, four strings, three
            // ints, a string, an int, a string, two ints and a string.
            this.attached_material_url = in.readString();
            this.custom_leave_type_name = in.readString();
            this.update_user = in.readString();
            this.teacher_name = in.readString();
            this.teacher_avatar = in.readString();
            this.id = in.readInt();
            this.teacher = in.readInt();
            this.date_of_application = in.readString();
            this.from_date = in.readString();
            this.to_date = in.readString();
            this.additional_information = in.readString();
            this.leave_type = in.readInt();
            this.day_type = in.readInt();
            this.halfday_type = in.readInt();
            this.attached_material = in.readString();
            this.custom_leave_type = in.readInt();
            this.cancel_reason = in.readString();
            this.leave_status = in.readInt();
            this.last_update_by = in.readInt();
            this.last_update = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields is a file descriptor.
            return 0;
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild a DataBean from a
         * Parcel; newArray only allocates an empty array of the requested size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
