/*
 * Two nested groupings: RecordListBean with a count, color and name, and StudentListBean with a
 * color, a name and a list of students. Only the innermost StudentsBean is Parcelable. Unlike the
 * Gson-based classes, it writes its three fields directly, so its write and read sides must stay
 * in step.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportGradeRsp {

    public static class RecordListBean {

        private int count;
        private String color;
        private String name;

        public int getCount() {
            return count;
        }

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }
    }

    public static class StudentListBean {

        private List<StudentsBean> students;
        private String color;
        private String name;

        public List<StudentsBean> getStudents() {
            return students;
        }

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        /** One student of a group; handed to HealthTestPublishedActivity as a Parcelable extra. */
        public static class StudentsBean implements Parcelable {

            private String student_name;
            private String student_avatar;
            /**
             * A long here, unlike the int student ids in PhysicalRsp.
             */
            private long student_id;

            public String getStudent_name() {
                return student_name;
            }

            public String getStudent_avatar() {
                return student_avatar;
            }

            public long getStudent_id() {
                return student_id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes name, then avatar, then id. A Parcel carries no field names, so this
                // order is the whole format.
                dest.writeString(student_name);
                dest.writeString(student_avatar);
                dest.writeLong(student_id);
            }

            public static final Creator<StudentsBean> CREATOR = new Creator<StudentsBean>() {
                @Override
                public StudentsBean createFromParcel(Parcel in) {
                    // Reads back in the order written. For a bean with name "A", avatar null and
                    // id 42, the two readString calls return "A" and null, then readLong returns
                    // 42. A new field must be added at the same position on both sides.
                    StudentsBean bean = new StudentsBean();
                    bean.student_name = in.readString();
                    bean.student_avatar = in.readString();
                    bean.student_id = in.readLong();
                    return bean;
                }

                @Override
                public StudentsBean[] newArray(int size) {
                    return new StudentsBean[size];
                }
            };
        }
    }
}
