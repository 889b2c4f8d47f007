/*
 * Carries nineteen text, int and boolean fields for one portfolio and lets it travel between
 * Android components through a Parcel. writeToParcel emits all nineteen in a fixed order, and the
 * Parcel constructor reads them back in the same order and types, so any field added or moved must
 * change in both places. The three booleans travel as single bytes.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Getters and setters read and write the fields directly with no checks, so any int, negatives
 * included, and null strings are accepted.
 */
public class Portfolio implements Parcelable {

    private String subject_name;
    private int id;
    private int center;
    private String name;
    private int academic_year;
    private int term;
    private int style;
    private int assessment_subject;
    private int klass;
    private boolean is_send_guardian;
    private boolean has_assessments;
    /**
     * last_update and created_time are kept as plain strings; no date parsing or format check
     * happens here.
     */
    private String last_update;
    private int last_update_by;
    private int status;
    private int created_by;
    private String created_time;
    private boolean is_deleted;
    /**
     * published_num and total_num are two independent ints, and nothing here ties one to the
     * other.
     */
    private int published_num;
    private int total_num;

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCenter() {
        return center;
    }

    public void setCenter(int center) {
        this.center = center;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAcademic_year() {
        return academic_year;
    }

    public void setAcademic_year(int academic_year) {
        this.academic_year = academic_year;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getAssessment_subject() {
        return assessment_subject;
    }

    public void setAssessment_subject(int assessment_subject) {
        this.assessment_subject = assessment_subject;
    }

    public int getKlass() {
        return klass;
    }

    public void setKlass(int klass) {
        this.klass = klass;
    }

    public boolean isIs_send_guardian() {
        return is_send_guardian;
    }

    public void setIs_send_guardian(boolean is_send_guardian) {
        this.is_send_guardian = is_send_guardian;
    }

    public boolean isHas_assessments() {
        return has_assessments;
    }

    public void setHas_assessments(boolean has_assessments) {
        this.has_assessments = has_assessments;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public int getLast_update_by() {
        return last_update_by;
    }

    public void setLast_update_by(int last_update_by) {
        this.last_update_by = last_update_by;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreated_by() {
        return created_by;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public int getPublished_num() {
        return published_num;
    }

    public void setPublished_num(int published_num) {
        this.published_num = published_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    /**
     * Leaves every int at 0, every string null and every boolean false until setters fill them.
     */
    public Portfolio() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is string, two ints, string, five ints, two boolean bytes, string, three
        // ints, string, one boolean byte, two ints. The Parcel constructor must mirror it exactly,
        // because a Parcel holds no field names and a shift would misread every later value.
        dest.writeString(this.subject_name);
        dest.writeInt(this.id);
        dest.writeInt(this.center);
        dest.writeString(this.name);
        dest.writeInt(this.academic_year);
        dest.writeInt(this.term);
        dest.writeInt(this.style);
        dest.writeInt(this.assessment_subject);
        dest.writeInt(this.klass);
        // Each boolean becomes one byte, 1 for true and 0 for false.
        dest.writeByte(this.is_send_guardian ? (byte) 1 : (byte) 0);
        dest.writeByte(this.has_assessments ? (byte) 1 : (byte) 0);
        dest.writeString(this.last_update);
        dest.writeInt(this.last_update_by);
        dest.writeInt(this.status);
        dest.writeInt(this.created_by);
        dest.writeString(this.created_time);
        dest.writeByte(this.is_deleted ? (byte) 1 : (byte) 0);
        dest.writeInt(this.published_num);
        dest.writeInt(this.total_num);
    }

    /**
     * Rebuilds a Portfolio from a Parcel filled by writeToParcel. Reading an int where a string
     * was written, or the reverse, would leave every following field wrong.
     */
    protected Portfolio(Parcel in) {
        this.subject_name = in.readString();
        this.id = in.readInt();
        this.center = in.readInt();
        this.name = in.readString();
        this.academic_year = in.readInt();
        this.term = in.readInt();
        this.style = in.readInt();
        this.assessment_subject = in.readInt();
        this.klass = in.readInt();
        // Any nonzero byte means true.
        this.is_send_guardian = in.readByte() != 0;
        this.has_assessments = in.readByte() != 0;
        this.last_update = in.readString();
        this.last_update_by = in.readInt();
        this.status = in.readInt();
        this.created_by = in.readInt();
        this.created_time = in.readString();
        this.is_deleted = in.readByte() != 0;
        this.published_num = in.readInt();
        this.total_num = in.readInt();
    }

    /**
     * Parcelable requires this public static CREATOR, and createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<Portfolio> CREATOR = new Creator<Portfolio>() {
        @Override
        public Portfolio createFromParcel(Parcel source) {
            return new Portfolio(source);
        }

        @Override
        public Portfolio[] newArray(int size) {
            // Returns an array of the requested size with all slots null.
            return new Portfolio[size];
        }
    };
}
