/*
 * Holds the editable state of one record so it can be passed around as a Serializable: its date,
 * title, comments, subject, branch id, center tags, tagged students and uploaded photos.
 * Serializing throws NotSerializableException if any object it references at that moment is not
 * itself Serializable, and that includes the nested CameryPhoto beans and the Photo items.
 */
package com.draralia.teacher.china.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EditRecord implements Serializable {
    /**
     * This holds the assessment subject object, while subject_id and subject_name hold the subject
     * as plain values.
     */
    private CameryPhoto.PhotosBean.AssessmentSubjectBean assessmentSubjectBean;
    private String date;
    /**
     * This list starts empty, unlike students and uploaded_photos, which start null. The setter
     * can still replace it with null.
     */
    private ArrayList<Integer> center_tag_ids = new ArrayList<>();
    private String title;
    private String center_tag_name;
    private int banchId;
    private int subject_id;
    private String comments;
    /**
     * A single tag id kept next to center_tag_ids and center_tag_name. Nothing here keeps it in
     * step with the list.
     */
    private int center_tag;
    private ArrayList<CameryPhoto.PhotosBean.StudentsBean> students;
    private String subject_name;
    private ArrayList<Photo> uploaded_photos;

    public CameryPhoto.PhotosBean.AssessmentSubjectBean getAssessmentSubjectBean() {
        return assessmentSubjectBean;
    }

    public void setAssessmentSubjectBean(CameryPhoto.PhotosBean.AssessmentSubjectBean assessmentSubjectBean) {
        this.assessmentSubjectBean = assessmentSubjectBean;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * This returns the live list, not a copy, so changes made by a caller modify this record.
     */
    public ArrayList<Integer> getCenter_tag_ids() {
        return center_tag_ids;
    }

    public void setCenter_tag_ids(ArrayList<Integer> center_tag_ids) {
        this.center_tag_ids = center_tag_ids;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCenter_tag_name() {
        return center_tag_name;
    }

    public void setCenter_tag_name(String center_tag_name) {
        this.center_tag_name = center_tag_name;
    }

    public int getBanchId() {
        return banchId;
    }

    public void setBanchId(int banchId) {
        this.banchId = banchId;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getCenter_tag() {
        return center_tag;
    }

    public void setCenter_tag(int center_tag) {
        this.center_tag = center_tag;
    }

    public ArrayList<CameryPhoto.PhotosBean.StudentsBean> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<CameryPhoto.PhotosBean.StudentsBean> students) {
        this.students = students;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public ArrayList<Photo> getUploaded_photos() {
        return uploaded_photos;
    }

    public void setUploaded_photos(ArrayList<Photo> uploaded_photos) {
        this.uploaded_photos = uploaded_photos;
    }
}
