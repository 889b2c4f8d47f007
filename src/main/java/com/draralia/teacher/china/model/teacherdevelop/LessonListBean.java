/*
 * Holds one page of a course-list reply and lets it move between Android components as a
 * Parcelable. The outer bean keeps paging and status values plus two lists: course_list of
 * ResultBean and result of ResultNoCourseKindBean. The two element types have nearly the same
 * per-course fields, and only ResultBean adds course_kind. Each class flattens itself in
 * writeToParcel and is rebuilt by its protected Parcel constructor through its CREATOR, and the
 * outer writeToParcel hands each list element to that element's own writer. Every reader must take
 * values in exactly the order its writer put them, because a Parcel stores no field names.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//课程列表
public class LessonListBean implements Parcelable
{


    /**
     * Kept only in memory: writeToParcel does not write msg, so a copy rebuilt from a Parcel has
     * msg null whatever it held before.
     */
    private String msg;
    /**
     * Also left out of the Parcel, so a rebuilt copy reads false here even if the sender had true.
     */
    private boolean on_off;
    /**
     * Written to the Parcel last and rebuilt with ResultBean.CREATOR. A null list is carried as
     * null, not as an empty list, because writeTypedList stores -1 for null and
     * createTypedArrayList turns -1 back into null.
     */
    private List<ResultBean> course_list;
    /**
     * page_number and success are the only scalars that survive parceling, written first in that
     * order.
     */
    private int page_number;
    private int success;
    /**
     * Written before course_list, and its elements use ResultNoCourseKindBean's layout, which has
     * no course_kind value.
     */
    private List<ResultNoCourseKindBean> result;

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public boolean isOn_off()
    {
        return on_off;
    }

    public void setOn_off(boolean on_off)
    {
        this.on_off = on_off;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<ResultBean> getCourse_list()
    {
        return course_list;
    }

    /**
     * Keeps the caller's list reference as is; passing null is allowed and parcels as null.
     */
    public void setCourse_list(List<ResultBean> course_list)
    {
        this.course_list = course_list;
    }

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

    public List<ResultNoCourseKindBean> getResult()
    {
        return result;
    }

    public void setResult(List<ResultNoCourseKindBean> result)
    {
        this.result = result;
    }


    /**
     * Leaves every field at its Java default (null lists and strings, 0 ints, false flags) until
     * the setters fill them.
     */
    public LessonListBean() {
    }

    /**
     * Returns 0 because no written value is a file descriptor, so no CONTENTS_FILE_DESCRIPTOR bit
     * applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.page_number);
        dest.writeInt(this.success);
        dest.writeTypedList(result);
        dest.writeTypedList(this.course_list);
    }

    /**
     * Mirrors writeToParcel step by step: page_number, success, result, course_list. If the two
     * list reads were swapped, ResultBean's reader, which expects one int more per record, would
     * consume ResultNoCourseKindBean records, and every later value would shift.
     */
    protected LessonListBean(Parcel in) {
        this.page_number = in.readInt();
        this.success = in.readInt();
        // createTypedArrayList yields null when the stored size is -1, so a list that was null
        // before parceling is null again here.
        this.result = in.createTypedArrayList(ResultNoCourseKindBean.CREATOR);
        this.course_list = in.createTypedArrayList(ResultBean.CREATOR);
    }

    /**
     * Parcel and Intent extras look up this public static field by the name CREATOR to rebuild the
     * object. createFromParcel delegates to the protected constructor, and newArray serves
     * typed-array reads.
     */
    public static final Creator<LessonListBean> CREATOR = new Creator<LessonListBean>() {
        @Override
        public LessonListBean createFromParcel(Parcel source) {
            return new LessonListBean(source);
        }

        @Override
        public LessonListBean[] newArray(int size) {
            return new LessonListBean[size];
        }
    };



    /**
     * One course entry in the result list. It has the same fields in the same Parcel order as
     * ResultBean except course_kind, so one class's Parcel data cannot be read with the other's
     * CREATOR.
     */
    public static class ResultNoCourseKindBean implements Parcelable
    {

        private int status;
        private String center_name;
        private int kind;
        private String course_type2;
        private String course_type;
        private boolean can_delete;
        private boolean is_task;
        private int id;
        private int course_id;
        private boolean can_edit;
        private int content_course_id;
        private String name;
        private int created_type;
        private int learner_num;
        private String image_url;
        private String speaker;
        private int progress;
        private int my_course;
        private int has_lesson;

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public String getCenter_name()
        {
            return center_name;
        }

        public void setCenter_name(String center_name)
        {
            this.center_name = center_name;
        }

        public int getKind()
        {
            return kind;
        }

        public void setKind(int kind)
        {
            this.kind = kind;
        }

        public String getCourse_type2()
        {
            return course_type2;
        }

        public void setCourse_type2(String course_type2)
        {
            this.course_type2 = course_type2;
        }

        public String getCourse_type()
        {
            return course_type;
        }

        public void setCourse_type(String course_type)
        {
            this.course_type = course_type;
        }

        public boolean isCan_delete()
        {
            return can_delete;
        }

        public void setCan_delete(boolean can_delete)
        {
            this.can_delete = can_delete;
        }

        public boolean isIs_task()
        {
            return is_task;
        }

        public void setIs_task(boolean is_task)
        {
            this.is_task = is_task;
        }

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public int getCourse_id()
        {
            return course_id;
        }

        public void setCourse_id(int course_id)
        {
            this.course_id = course_id;
        }

        public boolean isCan_edit()
        {
            return can_edit;
        }

        public void setCan_edit(boolean can_edit)
        {
            this.can_edit = can_edit;
        }

        public int getContent_course_id()
        {
            return content_course_id;
        }

        public void setContent_course_id(int content_course_id)
        {
            this.content_course_id = content_course_id;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public int getCreated_type()
        {
            return created_type;
        }

        public void setCreated_type(int created_type)
        {
            this.created_type = created_type;
        }

        public int getLearner_num()
        {
            return learner_num;
        }

        public void setLearner_num(int learner_num)
        {
            this.learner_num = learner_num;
        }

        public String getImage_url()
        {
            return image_url;
        }

        public void setImage_url(String image_url)
        {
            this.image_url = image_url;
        }

        public String getSpeaker()
        {
            return speaker;
        }

        public void setSpeaker(String speaker)
        {
            this.speaker = speaker;
        }

        public int getProgress()
        {
            return progress;
        }

        public void setProgress(int progress)
        {
            this.progress = progress;
        }

        public int getMy_course()
        {
            return my_course;
        }

        public void setMy_course(int my_course)
        {
            this.my_course = my_course;
        }

        public int getHas_lesson()
        {
            return has_lesson;
        }

        public void setHas_lesson(int has_lesson)
        {
            this.has_lesson = has_lesson;
        }

        public ResultNoCourseKindBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.center_name);
            dest.writeInt(this.kind);
            dest.writeString(this.course_type2);
            dest.writeString(this.course_type);
            // Booleans go out as one byte, 1 for true and 0 for false; the Parcel constructor
            // turns any non-zero byte back into true.
            dest.writeByte(this.can_delete ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_task ? (byte) 1 : (byte) 0);
            dest.writeInt(this.id);
            dest.writeInt(this.course_id);
            dest.writeByte(this.can_edit ? (byte) 1 : (byte) 0);
            dest.writeInt(this.content_course_id);
            dest.writeString(this.name);
            dest.writeInt(this.created_type);
            dest.writeInt(this.learner_num);
            dest.writeString(this.image_url);
            dest.writeString(this.speaker);
            dest.writeInt(this.progress);
            dest.writeInt(this.my_course);
            dest.writeInt(this.has_lesson);
        }

        /**
         * Reads the nineteen values in writeToParcel's order. A new field must be added at the
         * same position in both methods, or every value after it lands in the wrong field.
         */
        protected ResultNoCourseKindBean(Parcel in) {
            this.status = in.readInt();
            // readString returns null where writeString was given null, so string fields may come
            // back null.
            this.center_name = in.readString();
            this.kind = in.readInt();
            this.course_type2 = in.readString();
            this.course_type = in.readString();
            this.can_delete = in.readByte() != 0;
            this.is_task = in.readByte() != 0;
            this.id = in.readInt();
            this.course_id = in.readInt();
            this.can_edit = in.readByte() != 0;
            this.content_course_id = in.readInt();
            this.name = in.readString();
            this.created_type = in.readInt();
            this.learner_num = in.readInt();
            this.image_url = in.readString();
            this.speaker = in.readString();
            this.progress = in.readInt();
            this.my_course = in.readInt();
            this.has_lesson = in.readInt();
        }

        /**
         * LessonListBean's Parcel constructor passes this to createTypedArrayList to rebuild each
         * element of result.
         */
        public static final Creator<ResultNoCourseKindBean> CREATOR = new Creator<ResultNoCourseKindBean>() {
            @Override
            public ResultNoCourseKindBean createFromParcel(Parcel source) {
                return new ResultNoCourseKindBean(source);
            }

            @Override
            public ResultNoCourseKindBean[] newArray(int size) {
                return new ResultNoCourseKindBean[size];
            }
        };
    }

    /**
     * One course entry in course_list. Its Parcel layout matches ResultNoCourseKindBean's up to
     * course_id and then inserts course_kind before can_edit.
     */
    public static class ResultBean implements Parcelable {

        private int status;
        private String center_name;
        private int kind;
        private String course_type2;
        private String course_type;
        private boolean can_delete;
        private boolean is_task;
        private int id;
        private int course_id;
        private int course_kind;
        private boolean can_edit;
        private int content_course_id;
        private String name;
        private int created_type;
        private int learner_num;
        private String image_url;
        private String speaker;
        private int progress;
        private int my_course;
        private int has_lesson;

        public int getMy_course() {
            return my_course;
        }

        public void setMy_course(int my_course) {
            this.my_course = my_course;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * Stays 0 on a bean made with the no-arg constructor until setCourse_kind is called.
         */
        public int getCourse_kind() {
            return course_kind;
        }

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public void setCourse_kind(int course_kind) {
            this.course_kind = course_kind;
        }

        public boolean isIs_task() {
            return is_task;
        }

        public void setIs_task(boolean is_task) {
            this.is_task = is_task;
        }

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCenter_name() {
            return center_name;
        }

        public void setCenter_name(String center_name) {
            this.center_name = center_name;
        }

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public String getCourse_type2() {
            return course_type2;
        }

        public void setCourse_type2(String course_type2) {
            this.course_type2 = course_type2;
        }

        public boolean isCan_delete() {
            return can_delete;
        }

        public void setCan_delete(boolean can_delete) {
            this.can_delete = can_delete;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isCan_edit() {
            return can_edit;
        }

        public void setCan_edit(boolean can_edit) {
            this.can_edit = can_edit;
        }

        public int getContent_course_id() {
            return content_course_id;
        }

        public void setContent_course_id(int content_course_id) {
            this.content_course_id = content_course_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCreated_type() {
            return created_type;
        }

        public void setCreated_type(int created_type) {
            this.created_type = created_type;
        }

        public int getLearner_num() {
            return learner_num;
        }

        public void setLearner_num(int learner_num) {
            this.learner_num = learner_num;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getSpeaker() {
            return speaker;
        }

        public void setSpeaker(String speaker) {
            this.speaker = speaker;
        }

        public int getHas_lesson() {
            return has_lesson;
        }

        public void setHas_lesson(int has_lesson) {
            this.has_lesson = has_lesson;
        }


        public ResultBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.center_name);
            dest.writeInt(this.kind);
            dest.writeString(this.course_type2);
            dest.writeString(this.course_type);
            dest.writeByte(this.can_delete ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_task ? (byte) 1 : (byte) 0);
            dest.writeInt(this.id);
            dest.writeInt(this.course_id);
            // course_kind is the one value ResultNoCourseKindBean does not write. It goes right
            // after course_id, and the constructor reads it at the same point.
            dest.writeInt(this.course_kind);
            dest.writeByte(this.can_edit ? (byte) 1 : (byte) 0);
            dest.writeInt(this.content_course_id);
            dest.writeString(this.name);
            dest.writeInt(this.created_type);
            dest.writeInt(this.learner_num);
            dest.writeString(this.image_url);
            dest.writeString(this.speaker);
            dest.writeInt(this.progress);
            dest.writeInt(this.my_course);
            dest.writeInt(this.has_lesson);
        }

        /**
         * Reads the same twenty values in the same order; strings that were null when written come
         * back null.
         */
        protected ResultBean(Parcel in) {
            this.status = in.readInt();
            this.center_name = in.readString();
            this.kind = in.readInt();
            this.course_type2 = in.readString();
            this.course_type = in.readString();
            this.can_delete = in.readByte() != 0;
            this.is_task = in.readByte() != 0;
            this.id = in.readInt();
            this.course_id = in.readInt();
            this.course_kind = in.readInt();
            this.can_edit = in.readByte() != 0;
            this.content_course_id = in.readInt();
            this.name = in.readString();
            this.created_type = in.readInt();
            this.learner_num = in.readInt();
            this.image_url = in.readString();
            this.speaker = in.readString();
            this.progress = in.readInt();
            this.my_course = in.readInt();
            this.has_lesson = in.readInt();
        }

        /**
         * LessonListBean's Parcel constructor passes this to createTypedArrayList to rebuild
         * course_list.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    }
}
