/*
 * A reimbursement category with a title and a list of child entries, filled by Gson or by the
 * Parcel constructor and read back only through getters. writeToParcel and the Parcel constructor
 * must keep the same order, title first and then the typed child list, or unparcelling reads the
 * fields wrongly.
 */
package com.draralia.teacher.china.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A second-level reimbursement category (Gson-filled), holding the third-level ones; passed to
 * the category fragments in bundles.
 */
public class ReimburseCategory implements Parcelable {

    private String title;
    private ArrayList<CatergoryChild> child;

    public String getTitle() {
        return title;
    }

    public ArrayList<CatergoryChild> getChild() {
        return child;
    }

    public ReimburseCategory() {
    }

    protected ReimburseCategory(Parcel in) {
        title = in.readString();
        // Each child is rebuilt with CatergoryChild.CREATOR; a null list written by writeTypedList
        // comes back as null here.
        child = in.createTypedArrayList(CatergoryChild.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(child);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<ReimburseCategory> CREATOR = new Creator<ReimburseCategory>() {
        @Override
        public ReimburseCategory createFromParcel(Parcel in) {
            return new ReimburseCategory(in);
        }

        @Override
        public ReimburseCategory[] newArray(int size) {
            return new ReimburseCategory[size];
        }
    };
}
