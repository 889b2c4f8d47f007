/*
 * Groups StudentsBean lists under four JSON keys, draft, pending, approve and publish, plus a
 * has_permission flag. Gson fills them through the @SerializedName annotations. Each list starts
 * as an empty ArrayList, so when Gson finds no key for it the getter returns an empty list rather
 * than null; a setter can still replace it with null.
 */
package com.draralia.teacher.china.model.portfoliov6;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StudentsTypeBean {

    /**
     * The annotation names are what Gson matches, so a Java field can be renamed as long as its
     * annotation value is kept.
     */
    @SerializedName("draft")
    private List<StudentsBean> draft = new ArrayList<>();
    @SerializedName("has_permission")
    private boolean has_permission;
    @SerializedName("pending")
    private List<StudentsBean> pending = new ArrayList<>();
    @SerializedName("approve")
    private List<StudentsBean> approve = new ArrayList<>();
    @SerializedName("publish")
    private List<StudentsBean> publish = new ArrayList<>();

    public boolean isHas_permission() {
        return has_permission;
    }

    public void setHas_permission(boolean has_permission) {
        this.has_permission = has_permission;
    }

    public List<StudentsBean> getDraft() {
        return draft;
    }

    public void setDraft(List<StudentsBean> draft) {
        this.draft = draft;
    }

    public List<StudentsBean> getPending() {
        return pending;
    }

    public void setPending(List<StudentsBean> pending) {
        this.pending = pending;
    }

    public List<StudentsBean> getApprove() {
        return approve;
    }

    public void setApprove(List<StudentsBean> approve) {
        this.approve = approve;
    }

    public List<StudentsBean> getPublish() {
        return publish;
    }

    public void setPublish(List<StudentsBean> publish) {
        this.publish = publish;
    }

}
