/*
 * Gson fills the fields from keys of the same names, and there are no setters, so a bean is fixed
 * once parsed. To cross between screens it is written to a Parcel as one JSON string and rebuilt
 * by Gson on the other side. The receiver therefore gets a new object with equal field values, not
 * the sender's instance.
 */
package com.draralia.teacher.china.model.seal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * One seal application, read by Gson; the history list hands it to the detail screen as a
 * Parcelable.
 */
public class SealApplyRecordModel implements Parcelable {
    private int id;
    private int status;
    private int type;
    private int copies;
    private String applicant;
    private String avatar;
    private String apply_time;
    private String name;
    private String remarks;
    private String original_file_url;
    private String original_file_name;
    private String seal_file_url;
    private String seal_file_name;
    private boolean upload_ornot;

    /**
     * The whole bean travels through a Parcel as its Gson JSON, so the beans it holds need not be
     * Parcelable themselves.
     */
    public static final Creator<SealApplyRecordModel> CREATOR = new Creator<SealApplyRecordModel>() {
        @Override
        public SealApplyRecordModel createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel; both sides must keep this
            // one-string layout or the parcel is misread.
            return new Gson().fromJson(in.readString(), SealApplyRecordModel.class);
        }

        @Override
        public SealApplyRecordModel[] newArray(int size) {
            // An array of nulls of the asked size, which Parcel fills when a whole array is read.
            return new SealApplyRecordModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson leaves out static fields, so CREATOR is not written, while every instance field
        // goes in.
        dest.writeString(new Gson().toJson(this));
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getCopies() {
        return copies;
    }

    public String getApplicant() {
        return applicant;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getOriginal_file_url() {
        return original_file_url;
    }

    public String getOriginal_file_name() {
        return original_file_name;
    }

    public String getSeal_file_url() {
        return seal_file_url;
    }

    public String getSeal_file_name() {
        return seal_file_name;
    }

    public boolean isUpload_ornot() {
        return upload_ornot;
    }
}
