/*
 * Describes one media item: its path plus compressed and cut copies, a MIME type, a picture type,
 * a duration, selection flags and the students linked to it. It is Parcelable by writing itself as
 * one Gson JSON string and parsing it back in CREATOR. Every non-transient field therefore crosses
 * the parcel, studentList included, while the chosen students do not. The compressed and cut flags
 * and their matching paths are set separately by callers.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.Student;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

public class RecordMedia implements Parcelable {

    private boolean local;
    private int itemId;
    private boolean compressed;
    private String compressPath;
    private String path;
    /**
     * Starts empty, so getStudentList returns a non-null list until setStudentList(null) is
     * called.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    // The chosen classes/students; kept out of the Gson parcel.
    private transient ArrayList<BaseChooseClassOrStudent> students;
    private boolean hasChecked;
    private int tag;
    private boolean cut;
    private String cutPath;
    private long removeId;
    private int mimeType;
    private String pictureType;
    private long duration;
    /**
     * Has a setter but no getter in this class.
     */
    private boolean checked;
    private boolean selected;
    private boolean noStudent;
    private boolean needBack;
    private int imageLoccalId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson drops null fields, so a null studentList writes no key, and CREATOR then runs the
        // implicit no-arg constructor, whose initializer supplies an empty list. For example,
        // setStudentList(null) followed by parceling and reading back gives an empty ArrayList,
        // not null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<RecordMedia> CREATOR = new Creator<RecordMedia>() {
        @Override
        public RecordMedia createFromParcel(Parcel in) {
            // The transient students field is skipped on reading too, so the restored item has
            // students null even if it was set before parceling.
            return new Gson().fromJson(in.readString(), RecordMedia.class);
        }

        @Override
        public RecordMedia[] newArray(int size) {
            return new RecordMedia[size];
        }
    };

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<Student> getStudentList() {
        return studentList;
    }

    /**
     * Accepts any List but always stores an ArrayList. A null or an ArrayList argument is kept as
     * the same reference, so later changes through the caller's list show up here; any other List
     * is copied. For example, Arrays.asList(a, b) becomes a new two-item ArrayList that is
     * unlinked from the argument.
     */
    public void setStudentList(List<Student> studentList) {
        // The cast is unchecked but holds because of the instanceof test, and null casts to null.
        this.studentList = studentList == null || studentList instanceof ArrayList
                ? (ArrayList<Student>) studentList : new ArrayList<>(studentList);
    }

    public void setStudents(ArrayList<BaseChooseClassOrStudent> students) {
        this.students = students;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public long getRemoveId() {
        return removeId;
    }

    public void setRemoveId(long removeId) {
        this.removeId = removeId;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isNoStudent() {
        return noStudent;
    }

    public void setNoStudent(boolean noStudent) {
        this.noStudent = noStudent;
    }

    public boolean isNeedBack() {
        return needBack;
    }

    public void setNeedBack(boolean needBack) {
        this.needBack = needBack;
    }

    public int getImageLoccalId() {
        return imageLoccalId;
    }

    public void setImageLoccalId(int imageLoccalId) {
        this.imageLoccalId = imageLoccalId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
