/*
 * Holds one homework record, its course and lesson names, a list of file strings and two lists of
 * image and file beans, and lets Android pass it between components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order. Each of the two nested beans carries a name, a
 * URL and an id, and travels inside the parcel as a Serializable list entry. Getters and setters
 * only store and return references, so lists passed in or out are shared with the caller.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeworkModel implements Parcelable {

    private String text;

    private String answer;

    private String content_name;

    private String homework;

    /**
     * Kept as an int, not a boolean; it is parcelled with writeInt and read back with readInt.
     */
    private int submit_homework_ornot;

    /**
     * Plain strings, separate from homework_files below; this list is parcelled with
     * writeStringList and rebuilt with createStringArrayList.
     */
    private List<String> homework_file;

    private List<HomeworkImgsBean> homework_imgs;

    private List<HomeworkFilesBean> homework_files;
    private String comments;

    private String create_time;

    private String course_name;
    private String lesson_name;
    private int home_work_status;

    public String getCourse_name() {
        return course_name;
    }
    public int getHome_work_status() {
        return home_work_status;
    }

    public void setHome_work_status(int home_work_status) {
        this.home_work_status = home_work_status;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getAnswer() {
        return answer;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getContent_name() {
        return content_name;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public String getHomework() {
        return homework;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

    public int getSubmit_homework_ornot() {
        return submit_homework_ornot;
    }

    public void setSubmit_homework_ornot(int submit_homework_ornot) {
        this.submit_homework_ornot = submit_homework_ornot;
    }

    public List<String> getHomework_file() {
        return homework_file;
    }

    public void setHomework_file(List<String> homework_file) {
        this.homework_file = homework_file;
    }

    /**
     * Leaves every reference field null and every int 0; it is needed because declaring the Parcel
     * constructor removes the implicit no-argument one.
     */
    public HomeworkModel() {}

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this model.
     */
    public List<HomeworkImgsBean> getHomework_imgs() {
        return homework_imgs;
    }

    public void setHomework_imgs(List<HomeworkImgsBean> homework_imgs) {
        this.homework_imgs = homework_imgs;
    }

    public List<HomeworkFilesBean> getHomework_files() {
        return homework_files;
    }

    public void setHomework_files(List<HomeworkFilesBean> homework_files) {
        this.homework_files = homework_files;
    }

    /**
     * 0 tells Android the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(answer);
        parcel.writeString(content_name);
        parcel.writeString(homework);
        parcel.writeInt(submit_homework_ornot);
        parcel.writeStringList(homework_file);
        parcel.writeString(text);
        parcel.writeString(comments);
        parcel.writeString(create_time);
        parcel.writeString(course_name);
        parcel.writeString(lesson_name);
        parcel.writeInt(home_work_status);
        parcel.writeList(homework_imgs);
        parcel.writeList(homework_files);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * parcel, so it must keep that name.
     */
    public static final Creator<HomeworkModel> CREATOR = new Creator<HomeworkModel>() {
        @Override
        public HomeworkModel createFromParcel(Parcel parcel) {
            return new HomeworkModel(parcel);
        }

        @Override
        public HomeworkModel[] newArray(int i) {
            // Returns an array of the requested length whose slots are all null.
            return new HomeworkModel[i];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them and is called from
     * CREATOR.createFromParcel.
     */
    protected HomeworkModel(Parcel in) {
        answer = in.readString();
        content_name = in.readString();
        homework = in.readString();
        submit_homework_ornot = in.readInt();
        homework_file=in.createStringArrayList();
        text = in.readString();
        comments = in.readString();
        create_time = in.readString();
        course_name = in.readString();
        lesson_name = in.readString();
        home_work_status=in.readInt();

        // Both bean lists are created fresh before readList fills them, so after unparcelling
        // these two fields are never null.
        homework_imgs = new ArrayList<HomeworkImgsBean>();
        // readList uses this class loader to resolve the classes of the serialized entries.
        in.readList(homework_imgs, HomeworkImgsBean.class.getClassLoader());


        homework_files = new ArrayList<HomeworkFilesBean>();
        in.readList(homework_files, HomeworkFilesBean.class.getClassLoader());
    }

    // Serializable so that Parcel.writeList can marshal the beans
    public static class HomeworkImgsBean implements Serializable {

        /**
         * file_id is an int while the name and URL are strings; HomeworkFilesBean has the same
         * three fields.
         */
        private String file_name;
        private String file_url;
        private int file_id;

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public int getFile_id() {
            return file_id;
        }

        public void setFile_id(int file_id) {
            this.file_id = file_id;
        }
    }

    /**
     * Has the same three fields as HomeworkImgsBean but is a separate type, so the two lists hold
     * different element types.
     */
    public static class HomeworkFilesBean implements Serializable {

        private String file_name;
        private String file_url;
        private int file_id;

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public int getFile_id() {
            return file_id;
        }

        public void setFile_id(int file_id) {
            this.file_id = file_id;
        }
    }
}
