/*
 * Maps one student row for the local database: identity, names, pictures, dates, face recognition
 * data and the class the student belongs to. ORMLite fills the persisted fields when a row is
 * read, and resolves classBean into a full ClassBean through the class_id column. The two
 * portfolio fields are not columns and have no setters here, so their values come only from code
 * that writes fields directly.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for a student of one of the teacher's classes, stored in Table_Student. The
 * row key lives in the student_id column, which Table_Upload_Student links to.
 */
@DatabaseTable(tableName = "Table_Student")
public class StudentBean {
    /**
     * The Java field id is stored in the column named student_id, while the separate studentId
     * field below keeps its own column, so queries on "student_id" hit this generated key and not
     * studentId.
     */
    @DatabaseField(generatedId = true, columnName = "student_id")
    private int id;
    /**
     * A plain long set through setStudentId, unlike id, which ORMLite generates; the two numbers
     * are independent.
     */
    @DatabaseField
    private long studentId;
    @DatabaseField
    private String fullName;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String thumb;
    /**
     * Kept as a single byte with only a setter in this class, so the stored value can't be read
     * back through a getter here.
     */
    @DatabaseField
    private byte gendar;
    @DatabaseField
    private String dateOfBirth;
    @DatabaseField
    private String enterDate;
    @DatabaseField
    private String leaveDate;
    @DatabaseField
    private String face_recognition_image;
    @DatabaseField
    private String face_image_upload_date;
    /**
     * foreignAutoRefresh makes ORMLite run an extra query for the ClassBean each time a student is
     * read, so getClassBean returns a filled object and not just one holding the id.
     */
    @DatabaseField(columnName = "class_id", foreign = true, foreignAutoRefresh = true)
    private ClassBean classBean;
    private String portfolioStatus;
    private String portfolioStatusTitle;

    public int getId() {
        return id;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setGendar(byte gendar) {
        this.gendar = gendar;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEnterDate(String enterDate) {
        this.enterDate = enterDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getFace_recognition_image() {
        return face_recognition_image;
    }

    public void setFace_recognition_image(String face_recognition_image) {
        this.face_recognition_image = face_recognition_image;
    }

    public String getFace_image_upload_date() {
        return face_image_upload_date;
    }

    public void setFace_image_upload_date(String face_image_upload_date) {
        this.face_image_upload_date = face_image_upload_date;
    }

    public ClassBean getClassBean() {
        return classBean;
    }

    public void setClassBean(ClassBean classBean) {
        this.classBean = classBean;
    }

    public String getPortfolioStatus() {
        return portfolioStatus;
    }

    public String getPortfolioStatusTitle() {
        return portfolioStatusTitle;
    }
}
