/*
 * Holds ReportlistBean, an id, a title and a creation time that can be passed through a Parcel.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthRecord {

    /** One health test of a class; handed to HealthProjectActivity as a Parcelable extra. */
    public static class ReportlistBean implements Parcelable {

        private int id;
        private String title;
        private String created_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreated_time() {
            return created_time;
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as id, title, created_time; createFromParcel reads them back in the same
            // order, so changing one side without the other corrupts the values.
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(created_time);
        }

        public static final Creator<ReportlistBean> CREATOR = new Creator<ReportlistBean>() {
            @Override
            public ReportlistBean createFromParcel(Parcel in) {
                // Builds the bean with the default constructor and sets its private fields
                // directly, which the anonymous class may do because it sits inside
                // ReportlistBean.
                ReportlistBean bean = new ReportlistBean();
                bean.id = in.readInt();
                bean.title = in.readString();
                bean.created_time = in.readString();
                return bean;
            }

            @Override
            public ReportlistBean[] newArray(int size) {
                return new ReportlistBean[size];
            }
        };
    }
}
