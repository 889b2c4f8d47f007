/*
 * Stores one searchable photo entry in an ORMLite table: the file path, the student, class and
 * albums it belongs to, a title, content and location text, and a time, all as strings. Beyond
 * getters and setters it has no logic; each String column is created with an empty-string default.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "table_photo_search")
public class PhotoSearch {
    /**
     * ORMLite generates this on insert and stores it under the column name photo_search_id rather
     * than id, so raw queries must use that name.
     */
    @DatabaseField(generatedId = true, columnName = "photo_search_id")
    private int id;
    @DatabaseField(defaultValue = "")
    private String belongStudent;  //所属学生
    @DatabaseField(defaultValue = "")
    private String belongClass;    //班级

    /**
     * Local and remote album names sit in two independent columns; nothing here keeps them in
     * step.
     */
    @DatabaseField(defaultValue = "")
    private String localBelongAlbum; //所属相册
    @DatabaseField(defaultValue = "")
    private String remoteBelongAlbum; //所属相册

    /**
     * Only the path string is stored; this class never checks that the file exists.
     */
    @DatabaseField(defaultValue = "")
    private String photoPath;  //照片的存储路径
    @DatabaseField(defaultValue = "")  //默认备注
    private String descriptTitle;
    @DatabaseField(defaultValue = "")
    private String descriptContent;
    @DatabaseField(defaultValue = "")
    private String descriptLocation;
    /**
     * Kept as free text with no format enforced, so sorting on this column sorts strings, not
     * times.
     */
    @DatabaseField(defaultValue = "")
    private String time;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBelongStudent() {
        return belongStudent;
    }

    public void setBelongStudent(String belongStudent) {
        this.belongStudent = belongStudent;
    }

    public String getBelongClass() {
        return belongClass;
    }

    public void setBelongClass(String belongClass) {
        this.belongClass = belongClass;
    }

    public String getLocalBelongAlbum() {
        return localBelongAlbum;
    }

    public void setLocalBelongAlbum(String localBelongAlbum) {
        this.localBelongAlbum = localBelongAlbum;
    }

    public String getRemoteBelongAlbum() {
        return remoteBelongAlbum;
    }

    public void setRemoteBelongAlbum(String remoteBelongAlbum) {
        this.remoteBelongAlbum = remoteBelongAlbum;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getDescriptTitle() {
        return descriptTitle;
    }

    public void setDescriptTitle(String descriptTitle) {
        this.descriptTitle = descriptTitle;
    }

    public String getDescriptContent() {
        return descriptContent;
    }

    public void setDescriptContent(String descriptContent) {
        this.descriptContent = descriptContent;
    }

    public String getDescriptLocation() {
        return descriptLocation;
    }

    public void setDescriptLocation(String descriptLocation) {
        this.descriptLocation = descriptLocation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
