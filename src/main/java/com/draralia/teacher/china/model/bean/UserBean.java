/*
 * Maps the signed-in teacher as one row of the local database: login identity, names, contact,
 * role, the teacher's center, the portfolio flag and the face recognition settings. The scalar
 * fields are plain columns that ORMLite fills on read. The classes field is not a column; ORMLite
 * fills it with the ClassBean rows whose foreign field points back at this user, and getClasses
 * turns it into an ordinary list. Several fields have only a getter or only a setter here, so not
 * every column can be both written and read through this class.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite entity for the signed-in teacher, stored in Table_User. DAOManager.saveUserAndStudent
 * writes it from the profile response and queryUserByName reads it back by the login name.
 */
@DatabaseTable(tableName = "Table_User")
public class UserBean {
    /**
     * Local row key generated by ORMLite on insert; it is separate from userId, which is set from
     * outside through setUserId.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Has a setter but no getter in this class, and is a column separate from userName and
     * fullName.
     */
    @DatabaseField
    private String name;
    @DatabaseField
    private int userId;
    @DatabaseField
    private String userName;
    @DatabaseField
    private String fullName;
    @DatabaseField
    private String firstName;
    @DatabaseField
    private String lastName;
    @DatabaseField
    private String email;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String type;
    @DatabaseField
    private String userTitle;
    /**
     * center_id is set and read here, but centerType has only a getter, so it keeps its default 0
     * unless ORMLite reads it from a stored row.
     */
    @DatabaseField
    private int center_id;
    @DatabaseField
    private int centerType;
    @DatabaseField
    private String centerName;
    @DatabaseField
    private String centerCity;
    @DatabaseField
    private String hq_id;
    /**
     * Read through isNgportfolio; defaults to false for a bean that was never set or stored.
     */
    @DatabaseField
    private boolean ngportfolio;
    /**
     * Kept as an int and not a boolean, so callers compare the number themselves; an unset value
     * is 0.
     */
    @DatabaseField
    private int face_recognition_enabled;
    @DatabaseField
    private String facepp_api_key;
    @DatabaseField
    private String facepp_api_secret;
    /**
     * ORMLite only fills this for a UserBean read through a DAO; it needs ClassBean to declare a
     * foreign field of type UserBean, and with the annotation's defaults the collection is lazy,
     * so iterating it queries the database.
     */
    @ForeignCollectionField
    private ForeignCollection<ClassBean> classes;

    /**
     * The user's classes as a list, read from the ClassBean rows that point at this user; null
     * for a bean that was not loaded from the database.
     */
    public List<ClassBean> getClasses() {
        // Copying into an ArrayList walks the collection once, which for a lazy collection runs
        // the query on each call; the returned list is detached, so adding or removing items never
        // changes Table_Class rows.
        return classes == null ? null : new ArrayList<>(classes);
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public int getCenter_id() {
        return center_id;
    }

    public void setCenter_id(int center_id) {
        this.center_id = center_id;
    }

    public int getCenterType() {
        return centerType;
    }

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public void setCenterCity(String centerCity) {
        this.centerCity = centerCity;
    }

    public String getHq_id() {
        return hq_id;
    }

    public void setHq_id(String hq_id) {
        this.hq_id = hq_id;
    }

    public boolean isNgportfolio() {
        return ngportfolio;
    }

    public void setNgportfolio(boolean ngportfolio) {
        this.ngportfolio = ngportfolio;
    }

    public int getFace_recognition_enabled() {
        return face_recognition_enabled;
    }

    public void setFace_recognition_enabled(int face_recognition_enabled) {
        this.face_recognition_enabled = face_recognition_enabled;
    }

    public String getFacepp_api_key() {
        return facepp_api_key;
    }

    public void setFacepp_api_key(String facepp_api_key) {
        this.facepp_api_key = facepp_api_key;
    }

    public String getFacepp_api_secret() {
        return facepp_api_secret;
    }

    public void setFacepp_api_secret(String facepp_api_secret) {
        this.facepp_api_secret = facepp_api_secret;
    }
}
