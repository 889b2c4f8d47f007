/*
 * Holds one batch record as plain fields, each read and written through its own accessor without
 * checks. Several values are untyped: avatar, center_tag and assessment_subject are declared as
 * Object, and the three lists as List<?>. Code using them must check and cast each value, and
 * nothing but null can be added to those lists through these types.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class BatchId {

    /**
     * An Object field accepts any value and its getter returns it unconverted, so a caller must
     * test the runtime type before using it.
     */
    private Object avatar;
    private String owned_by;
    /**
     * created_time is kept as a raw string; nothing here parses it or checks its format.
     */
    private String created_time;
    private Object center_tag;
    private Object assessment_subject;
    private int    id;
    private String batch_number;
    private int    created_by;
    /**
     * version is stored as given; nothing here increments or compares it.
     */
    private int    version;
    private int    center;
    private boolean shared;
    /**
     * Nothing here compares expected_no_of_photo with the size of uploaded_photos, so the two can
     * disagree.
     */
    private int     expected_no_of_photo;
    private List<?> uploaded_photos;
    private List<?> comments;
    private List<?> validated_students;

    public Object getAvatar() {
        return avatar;
    }

    public void setAvatar(Object avatar) {
        this.avatar = avatar;
    }

    public String getOwned_by() {
        return owned_by;
    }

    public void setOwned_by(String owned_by) {
        this.owned_by = owned_by;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public Object getCenter_tag() {
        return center_tag;
    }

    public void setCenter_tag(Object center_tag) {
        this.center_tag = center_tag;
    }

    public Object getAssessment_subject() {
        return assessment_subject;
    }

    public void setAssessment_subject(Object assessment_subject) {
        this.assessment_subject = assessment_subject;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBatch_number() {
        return batch_number;
    }

    public void setBatch_number(String batch_number) {
        this.batch_number = batch_number;
    }

    public int getCreated_by() {
        return created_by;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCenter() {
        return center;
    }

    public void setCenter(int center) {
        this.center = center;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public int getExpected_no_of_photo() {
        return expected_no_of_photo;
    }

    public void setExpected_no_of_photo(int expected_no_of_photo) {
        this.expected_no_of_photo = expected_no_of_photo;
    }

    public List<?> getUploaded_photos() {
        return uploaded_photos;
    }

    public void setUploaded_photos(List<?> uploaded_photos) {
        this.uploaded_photos = uploaded_photos;
    }

    public List<?> getComments() {
        return comments;
    }

    public void setComments(List<?> comments) {
        this.comments = comments;
    }

    public List<?> getValidated_students() {
        return validated_students;
    }

    public void setValidated_students(List<?> validated_students) {
        this.validated_students = validated_students;
    }
}
