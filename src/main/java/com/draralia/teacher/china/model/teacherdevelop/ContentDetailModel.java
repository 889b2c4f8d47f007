/*
 * Gson fills a lesson from keys of the same snake_case names, and absent ints stay 0 and lists
 * null. The setters on course_name, max_length, is_finished, is_mine and select let screens change
 * a parsed lesson. Because writeToParcel serializes the current fields, those edits reach the
 * receiving screen too. The receiver gets a new object rebuilt from JSON, so any edits it makes do
 * not flow back into the list's instance.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import java.util.List;

/**
 * One lesson of a course with its attachments and homework state, read by Gson. In the lesson
 * lists it is a level-0 row whose sub items are AttachmentsBean rows; it travels to the player
 * screens as a Parcelable.
 */
public class ContentDetailModel extends AbstractExpandableItem<ContentDetailModel.AttachmentsBean> implements MultiItemEntity, Parcelable {
    private int id;
    private int index;
    private int type;
    private String name;
    private String course_name;
    private String url;
    private String text;
    private String duration;
    private int lesson_time;
    private int location;
    private int max_length;
    private boolean is_finished;
    /**
     * is_mine, homework_ornot and submit_homework_ornot are ints, unlike the boolean is_finished,
     * so their 0 and nonzero values come straight from the JSON numbers.
     */
    private int is_mine;
    private int homework_ornot;
    private int submit_homework_ornot;
    private String homework;
    private int home_work_status;
    /**
     * A selection mark for list use. Gson still writes it into the Parcel JSON, so a selected
     * lesson arrives selected.
     */
    private boolean select;
    private List<String> imges;
    private List<AttachmentsBean> attachments;

    @Override
    public int getItemType() {
        // Every lesson row reports type 0, matching its level 0, so the adapter can tell lesson
        // rows from attachment rows, which report 1.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * The whole bean travels through a Parcel as its Gson JSON, so the beans it holds need not be
     * Parcelable themselves.
     */
    public static final Creator<ContentDetailModel> CREATOR = new Creator<ContentDetailModel>() {
        @Override
        public ContentDetailModel createFromParcel(Parcel in) {
            // Rebuilds a new lesson from the one string written by writeToParcel; any
            // AttachmentsBean entries are rebuilt from the same JSON.
            return new Gson().fromJson(in.readString(), ContentDetailModel.class);
        }

        @Override
        public ContentDetailModel[] newArray(int size) {
            // An array of nulls of the asked size for Parcel to fill.
            return new ContentDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, because only a string is written and there are no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson skips the static CREATOR but writes every instance field declared here, nested
        // attachments included, as one string.
        dest.writeString(new Gson().toJson(this));
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public String getDuration() {
        return duration;
    }

    public int getLesson_time() {
        return lesson_time;
    }

    public int getLocation() {
        return location;
    }

    public int getMax_length() {
        return max_length;
    }

    public void setMax_length(int max_length) {
        this.max_length = max_length;
    }

    public boolean isIs_finished() {
        return is_finished;
    }

    public void setIs_finished(boolean is_finished) {
        this.is_finished = is_finished;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }

    public int getHomework_ornot() {
        return homework_ornot;
    }

    public int getSubmit_homework_ornot() {
        return submit_homework_ornot;
    }

    public String getHomework() {
        return homework;
    }

    public int getHome_work_status() {
        return home_work_status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<String> getImges() {
        return imges;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public static class AttachmentsBean implements MultiItemEntity {
        private int id;
        private String name;
        private String file_url;
        /**
         * lessonName, homework and commit have setters, so a screen can fill them in after parsing
         * even when the JSON lacks those keys.
         */
        private String lessonName;
        private boolean homework;
        private boolean commit;
        /**
         * The same type nested again, so an attachment can hold child attachments; null when
         * absent from the JSON.
         */
        private List<AttachmentsBean> attachments;

        /**
         * 1 marks an attachment row under a lesson row.
         */
        @Override
        public int getItemType() {
            return 1;
        }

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

        public String getFile_url() {
            return file_url;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public boolean isHomework() {
            return homework;
        }

        public void setHomework(boolean homework) {
            this.homework = homework;
        }

        public boolean isCommit() {
            return commit;
        }

        public void setCommit(boolean commit) {
            this.commit = commit;
        }

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        /**
         * Replaces the nested list wholesale; the caller's list is stored as given, not copied.
         */
        public void setAttachments(List<AttachmentsBean> attachments) {
            this.attachments = attachments;
        }
    }
}
