/*
 * Holds one page of homework entries: a page number, a success code and a list of
 * HomeWorksListBean items. Only the nested entry class is Parcelable, so single entries can be
 * passed between Android components, but the outer page object cannot be written to a Parcel as a
 * whole. Each entry flattens its twelve fields in writeToParcel and is rebuilt in the same order
 * by its protected Parcel constructor through CREATOR.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//hw

public class MyHomeWorkBean
{

    private int page_number;
    private int success;
    /**
     * Returned and replaced by reference through the getter and setter, not copied, and null on a
     * fresh bean until set.
     */
    private List<HomeWorksListBean> home_works_list;

    public int getPage_number()
    {
        return page_number;
    }

    public void setPage_number(int page_number)
    {
        this.page_number = page_number;
    }

    public int getSuccess()
    {
        return success;
    }

    public void setSuccess(int success)
    {
        this.success = success;
    }

    public List<HomeWorksListBean> getHome_works_list()
    {
        return home_works_list;
    }

    public void setHome_works_list(List<HomeWorksListBean> home_works_list)
    {
        this.home_works_list = home_works_list;
    }

    /**
     * One homework entry, tied to its course and lesson by id, index and name, along with a status
     * code and the homework text.
     */
    public static class HomeWorksListBean  implements Parcelable {

        private String course_name;
        /**
         * Kept as a String, so it passes through the Parcel unchanged with no date parsing.
         */
        private String is_create_time;
        private String homework_text;
        private int home_work_status;
        private int homework_id;
        private int course_id;
        private int course_index;
        private int lesson_index;
        private int lesson_id;
        private int course_kind;
        private String lesson_name;
        private String homework;

        public String getHomework() {
            return homework;
        }

        public void setHomework(String homework) {
            this.homework = homework;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public int getLesson_index() {
            return lesson_index;
        }

        public void setLesson_index(int lesson_index) {
            this.lesson_index = lesson_index;
        }

        public int getLesson_id() {
            return lesson_id;
        }

        public void setLesson_id(int lesson_id) {
            this.lesson_id = lesson_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getIs_create_time() {
            return is_create_time;
        }

        public void setIs_create_time(String is_create_time) {
            this.is_create_time = is_create_time;
        }

        public String getHomework_text() {
            return homework_text;
        }

        public void setHomework_text(String homework_text) {
            this.homework_text = homework_text;
        }

        public int getHome_work_status() {
            return home_work_status;
        }

        public void setHome_work_status(int home_work_status) {
            this.home_work_status = home_work_status;
        }

        public int getHomework_id() {
            return homework_id;
        }

        public void setHomework_id(int homework_id) {
            this.homework_id = homework_id;
        }

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public int getCourse_index() {
            return course_index;
        }

        public void setCourse_index(int course_index) {
            this.course_index = course_index;
        }

        public int getCourse_kind() {
            return course_kind;
        }

        public void setCourse_kind(int course_kind) {
            this.course_kind = course_kind;
        }

        /**
         * Leaves strings null and ints 0 until the setters fill them.
         */
        public HomeWorksListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes five strings and seven ints: course_name, is_create_time and homework_text, then
         * the seven ints from home_work_status to course_kind, then lesson_name and homework.
         * flags is ignored.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.course_name);
            dest.writeString(this.is_create_time);
            dest.writeString(this.homework_text);
            dest.writeInt(this.home_work_status);
            dest.writeInt(this.homework_id);
            dest.writeInt(this.course_id);
            dest.writeInt(this.course_index);
            dest.writeInt(this.lesson_index);
            dest.writeInt(this.lesson_id);
            dest.writeInt(this.course_kind);
            dest.writeString(this.lesson_name);
            dest.writeString(this.homework);
        }

        /**
         * Reads the twelve values in writeToParcel's exact order. Parcel data has no field names,
         * so reading homework before lesson_name would silently swap the two strings, and
         * misplacing an int would shift all the ints after it.
         */
        protected HomeWorksListBean(Parcel in) {
            this.course_name = in.readString();
            this.is_create_time = in.readString();
            this.homework_text = in.readString();
            this.home_work_status = in.readInt();
            this.homework_id = in.readInt();
            this.course_id = in.readInt();
            this.course_index = in.readInt();
            this.lesson_index = in.readInt();
            this.lesson_id = in.readInt();
            this.course_kind = in.readInt();
            this.lesson_name = in.readString();
            this.homework = in.readString();
        }

        /**
         * Parcel looks this field up by the name CREATOR to rebuild an entry; newArray serves
         * typed-array reads.
         */
        public static final Creator<HomeWorksListBean> CREATOR = new Creator<HomeWorksListBean>() {
            @Override
            public HomeWorksListBean createFromParcel(Parcel source) {
                return new HomeWorksListBean(source);
            }

            @Override
            public HomeWorksListBean[] newArray(int size) {
                return new HomeWorksListBean[size];
            }
        };
    }
}
