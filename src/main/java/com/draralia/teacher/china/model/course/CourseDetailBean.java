/*
 * Carries a course detail reply, a status plus one DataBean, and lets it cross Android component
 * boundaries as a Parcelable. writeToParcel and the Parcel constructors form matched pairs: each
 * writes fields in a fixed order and its constructor reads them back in exactly that order, with
 * the outer object nesting the DataBean through writeParcelable. The DataBean in turn carries a
 * list of BatchCoursesBean entries, which go into the parcel through Java serialization rather
 * than Parcelable.
 */
package com.draralia.teacher.china.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailBean implements Parcelable {

    /**
     * Both fields belong to the parcel layout; adding a field means adding a write and a read at
     * the same position in each method.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Zero says the parcel holds no file descriptors, which fits because only ints, strings and
     * serialized objects are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        // writeParcelable records the DataBean class name before its fields, and a null data is
        // written as a null marker that reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    public CourseDetailBean() {
    }

    protected CourseDetailBean(Parcel in) {
        this.status = in.readInt();
        // The DataBean class loader is passed so that the class name written above can be resolved
        // on reading.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object from a parcel,
     * so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CourseDetailBean> CREATOR = new Parcelable.Creator<CourseDetailBean>() {
        @Override
        public CourseDetailBean createFromParcel(Parcel source) {
            return new CourseDetailBean(source);
        }

        @Override
        public CourseDetailBean[] newArray(int size) {
            return new CourseDetailBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        public int getCommit_id() {
            return commit_id;
        }

        public void setCommit_id(int commit_id) {
            this.commit_id = commit_id;
        }

        private int id;
        private String name;
        private String klass_name;
        private int state;
        private String commit_user_name;
        private String body;
        private String audit_opinion;
        private int content_id;
        private String commit_user_avatar;
        private String add_time;
        /**
         * Starts as an empty list, so getBatch_courses returns null only if null was passed to the
         * setter.
         */
        private List<BatchCoursesBean> batch_courses = new ArrayList<>();

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        private String h5_url;
        private int commit_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKlass_name() {
            return klass_name;
        }

        public void setKlass_name(String klass_name) {
            this.klass_name = klass_name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCommit_user_name() {
            return commit_user_name;
        }

        public void setCommit_user_name(String commit_user_name) {
            this.commit_user_name = commit_user_name;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getAudit_opinion() {
            return audit_opinion;
        }

        public void setAudit_opinion(String audit_opinion) {
            this.audit_opinion = audit_opinion;
        }

        public int getContent_id() {
            return content_id;
        }

        public void setContent_id(int content_id) {
            this.content_id = content_id;
        }

        public String getCommit_user_avatar() {
            return commit_user_avatar;
        }

        public void setCommit_user_avatar(String commit_user_avatar) {
            this.commit_user_avatar = commit_user_avatar;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public List<BatchCoursesBean> getBatch_courses() {
            return batch_courses;
        }

        public void setBatch_courses(List<BatchCoursesBean> batch_courses) {
            this.batch_courses = batch_courses;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes thirteen values in a fixed order: id, name, klass_name, state, commit_user_name,
         * body, audit_opinion, content_id, commit_user_avatar, add_time, batch_courses, h5_url,
         * commit_id. Swapping two writes of the same type silently swaps their values; swapping an
         * int with a string shifts every later read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.klass_name);
            dest.writeInt(this.state);
            dest.writeString(this.commit_user_name);
            dest.writeString(this.body);
            dest.writeString(this.audit_opinion);
            dest.writeInt(this.content_id);
            dest.writeString(this.commit_user_avatar);
            dest.writeString(this.add_time);
            // Each list element goes through Parcel.writeValue, which can handle BatchCoursesBean
            // only because that class is Serializable.
            dest.writeList(this.batch_courses);
            dest.writeString(this.h5_url);
            dest.writeInt(this.commit_id);
        }

        public DataBean() {
        }

        /**
         * Reads mirror writeToParcel one for one; for example h5_url is the twelfth value written,
         * so it must be the twelfth value read, after the list.
         */
        protected DataBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.klass_name = in.readString();
            this.state = in.readInt();
            this.commit_user_name = in.readString();
            this.body = in.readString();
            this.audit_opinion = in.readString();
            this.content_id = in.readInt();
            this.commit_user_avatar = in.readString();
            this.add_time = in.readString();
            // readList appends into the list it is given rather than returning one, so a fresh
            // list is created first; an unparcelled DataBean therefore always has a list.
            this.batch_courses = new ArrayList<>();
            in.readList(this.batch_courses, BatchCoursesBean.class.getClassLoader());
            this.h5_url = in.readString();
            this.commit_id = in.readInt();
        }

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

        /**
         * Serializable so that Parcel.writeList can write it; every field must stay serializable.
         */
        public static class BatchCoursesBean implements java.io.Serializable {

            private int course_id;
            private String klass_name;

            public boolean isIs_selected() {
                return is_selected;
            }

            public void setIs_selected(boolean is_selected) {
                this.is_selected = is_selected;
            }

            /**
             * is_selected and choice are two independent flags with separate accessors; neither is
             * derived from the other.
             */
            private boolean is_selected;

            public boolean isChoice() {
                return choice;
            }

            public void setChoice(boolean choice) {
                this.choice = choice;
            }

            private boolean choice ;

            public int getCourse_id() {
                return course_id;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }

            public String getKlass_name() {
                return klass_name;
            }

            public void setKlass_name(String klass_name) {
                this.klass_name = klass_name;
            }
        }
    }
}
