/*
 * ORMLite row for a drawing: a local id and a server id, name, term, status, cover URL, count, and
 * the student's id and name. Its two constructors serve different callers: ORMLite needs the empty
 * one, and the other sets only the name and cover URL.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for a portfolio drawing kept on the device, stored in Table_Draws and found by
 * its localId or by student.
 */
@DatabaseTable(tableName = "Table_Draws")
public class DrawsBean {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * localId and serverId are Strings, separate from the generated int id; either one stays null
     * until it is set.
     */
    @DatabaseField
    private String localId;
    @DatabaseField
    private String serverId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String term;
    @DatabaseField
    private String status;
    @DatabaseField
    private String coverUrl;
    @DatabaseField
    private int count;
    @DatabaseField
    private long studentId;
    @DatabaseField
    private String studentName;

    /**
     * ORMLite builds rows through a no-argument constructor. Declaring the two-argument
     * constructor removes the implicit default one, so this one must stay.
     */
    public DrawsBean() {
    }

    /**
     * Leaves every other field at its default: null strings, count 0 and studentId 0.
     */
    public DrawsBean(String name, String coverUrl) {
        this.name = name;
        this.coverUrl = coverUrl;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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
}
