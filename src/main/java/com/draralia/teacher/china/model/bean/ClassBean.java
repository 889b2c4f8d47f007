/*
 * Maps one school class to an ORMLite table row with a generated key, a separate class number, a
 * name, a year, an optional owning user, a face-set token and a lazily read collection of student
 * rows. getStudents turns that collection into a plain list copy for callers.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "Table_Class")
public class ClassBean {
    /**
     * ORMLite assigns this key on insert; classId is a separate column that it never fills.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int classId;

    @DatabaseField
    private String name;

    @DatabaseField
    private int academicYear;

    /**
     * foreignAutoRefresh makes ORMLite load the full user row whenever a class is read; canBeNull
     * allows a class with no user.
     */
    @DatabaseField(columnName = "user_id",
            foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private UserBean user;

    @DatabaseField
    private String facepp_faceset_token;

    /**
     * ORMLite fills this with the StudentBean rows whose foreign field points at this class; on an
     * object built by hand it stays null until set.
     */
    @ForeignCollectionField
    private ForeignCollection<StudentBean> students;

    public String getFacepp_faceset_token() {
        return facepp_faceset_token;
    }

    public void setFacepp_faceset_token(String facepp_faceset_token) {
        this.facepp_faceset_token = facepp_faceset_token;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(int academicYear) {
        this.academicYear = academicYear;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Copying iterates the whole collection, which for a lazy collection queries the database on
     * each call; edits to the returned list never reach the table.
     */
    public List<StudentBean> getStudents() {
        return students == null ? null : new ArrayList<>(students);
    }

    public void setStudents(ForeignCollection<StudentBean> students) {
        this.students = students;
    }

    @Override
    public String toString() {
        return "ClassBean{" +
                "id=" + id +
                ", classId=" + classId +
                ", name='" + name + '\'' +
                ", academicYear=" + academicYear +
                ", user=" + user +
                ", students=" + students +
                '}';
    }
}
