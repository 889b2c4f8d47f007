/*
 * Carries one student between screens as a Parcelable and through Java serialization, holding
 * identity, class, face-recognition fields, selection flags and a draft observation record. Only
 * ten fields travel through a Parcel, written and read in one fixed order. The observation fields,
 * classId, isInterest, abilityModelList and analysisBean are dropped and come back at their
 * initial values. toString shows only id, name and avatar.
 */
package com.draralia.teacher.china.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draralia.teacher.china.model.StudentAbility;
import com.draralia.teacher.china.model.observation.AnalysisBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Student implements Parcelable,Serializable {
    /**
     * Rebuilds a Student through the Parcel constructor; newArray only allocates, leaving every
     * slot null.
     */
    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            return new Student(in);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };
    private long studentId;
    private String studentName;
    private String avatar;
    //班级
    private String className;

    private boolean select;

    private String birthday;
    /**
     * These three are public as well as having getters and setters, so other code may change them
     * directly.
     */
    public String face_image_upload_date;
    public String face_recognition_image;
    public String facepp_faceset_token;

    /**
     * Not parcelled, so it is 0 on a Student rebuilt from a Parcel.
     */
    private int classId;

    private boolean isInterest;  //是否是感兴趣自己的

    /**
     * Starts as an empty list, so a new Student, including one rebuilt from a Parcel, returns a
     * non-null list here unless setAbilityModelList(null) is called.
     */
    private List<StudentAbility.AbilityModel> abilityModelList = new ArrayList<>();

    /**
     * The observation strings start empty rather than null, so on a fresh instance they can be
     * concatenated or measured without a null check.
     */
    private String observationContent = ""; //正文

    private String observationTSupport = ""; //老师的支持

    private String observationPSuggest = ""; //家长的建议

    private String observationTthink = "";  //老师的想法、见解

    /**
     * The default of 2 here, 0 for observationAddress and true for teacherShared also apply to a
     * Student rebuilt from a Parcel, because field initializers run before the Parcel constructor
     * body.
     */
    private int observationWhoSend= 2; //老师 家长谁发送的

    private int observationAddress = 0;  // 所属中英文

    private boolean teacherShared = true; //是否共享给老师

    private String observationTime = "";  //记录的时间

    public String getObservationContent() {
        return observationContent;
    }

    public void setObservationContent(String observationContent) {
        this.observationContent = observationContent;
    }

    public String getObservationTSupport() {
        return observationTSupport;
    }

    public void setObservationTSupport(String observationTSupport) {
        this.observationTSupport = observationTSupport;
    }

    public String getObservationPSuggest() {
        return observationPSuggest;
    }

    public void setObservationPSuggest(String observationPSuggest) {
        this.observationPSuggest = observationPSuggest;
    }

    public String getObservationTthink() {
        return observationTthink;
    }

    public void setObservationTthink(String observationTthink) {
        this.observationTthink = observationTthink;
    }

    public int getObservationWhoSend() {
        return observationWhoSend;
    }

    public void setObservationWhoSend(int observationWhoSend) {
        this.observationWhoSend = observationWhoSend;
    }

    public int getObservationAddress() {
        return observationAddress;
    }

    public void setObservationAddress(int observationAddress) {
        this.observationAddress = observationAddress;
    }

    public boolean isTeacherShared() {
        return teacherShared;
    }

    public void setTeacherShared(boolean teacherShared) {
        this.teacherShared = teacherShared;
    }

    public String getObservationTime() {
        return observationTime;
    }

    public void setObservationTime(String observationTime) {
        this.observationTime = observationTime;
    }

    /**
     * Not parcelled. Java serialization, by contrast, writes every field, including this one and
     * the elements of abilityModelList, so their types must be serializable too.
     */
    private AnalysisBean analysisBean;

    public AnalysisBean getAnalysisBean() {
        return analysisBean;
    }

    public void setAnalysisBean(AnalysisBean analysisBean) {
        this.analysisBean = analysisBean;
    }

    public Student(){}

    /**
     * Must read in the same order writeToParcel writes: id, three strings, select, three face
     * strings, birthday, then copyData. Booleans arrive as bytes, and any nonzero value means
     * true.
     */
    protected Student(Parcel in) {
        studentId = in.readLong();
        studentName = in.readString();
        avatar = in.readString();
        className = in.readString();
        select = in.readByte() != 0;
        face_image_upload_date = in.readString();
        face_recognition_image = in.readString();
        facepp_faceset_token = in.readString();
        birthday = in.readString();
        // copyData is read last even though it is declared further down, because its position in
        // the Parcel, not in the class, decides the order.
        copyData = in.readByte() != 0;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public boolean isInterest() {
        return isInterest;
    }

    public void setInterest(boolean interest) {
        isInterest = interest;
    }

    public List<StudentAbility.AbilityModel> getAbilityModelList() {
        return abilityModelList;
    }

    public void setAbilityModelList(List<StudentAbility.AbilityModel> abilityModelList) {
        this.abilityModelList = abilityModelList;
    }

    /**
     * Set only through setCopyData or from a Parcel; it defaults to false.
     */
    private boolean copyData;

    public boolean isCopyData() {
        return copyData;
    }

    public void setCopyData(boolean copyData) {
        this.copyData = copyData;
    }

    public String getFace_image_upload_date() {
        return face_image_upload_date;
    }

    public void setFace_image_upload_date(String face_image_upload_date) {
        this.face_image_upload_date = face_image_upload_date;
    }

    public String getFace_recognition_image() {
        return face_recognition_image;
    }

    public void setFace_recognition_image(String face_recognition_image) {
        this.face_recognition_image = face_recognition_image;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getFacepp_faceset_token() {
        return facepp_faceset_token;
    }

    public void setFacepp_faceset_token(String facepp_faceset_token) {
        this.facepp_faceset_token = facepp_faceset_token;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Shows only id, name and avatar, so two Students with the same three values print alike even
     * if their other fields differ.
     */
    @Override
    public String toString() {
        return "Student{" +
                "studentId=" + studentId +
                ", studentName='" + studentName + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes booleans as 1 or 0 bytes; a null string is written as null and read back as null by
     * readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(studentId);
        dest.writeString(studentName);
        dest.writeString(avatar);
        dest.writeString(className);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeString(face_image_upload_date);
        dest.writeString(face_recognition_image);
        dest.writeString(facepp_faceset_token);
        dest.writeString(birthday);
        dest.writeByte((byte) (copyData ? 1 : 0));
    }
}
