/*
 * Child-row entity for the approval list, on the same pattern as the lease detail bean.
 * getItemType always returns 1, while ApprovalListHeadBean returns 0 and holds these beans as its
 * sub-items. Its only list, lesssons, holds ApprovalListModel.DataBean.ApplicationsBean entries.
 */
package com.draralia.teacher.china.model.office_car;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ApprovalListDetailBean implements MultiItemEntity {

    private int course_id;
    private int kind;
    private boolean is_task;
    private String course_name;
    /**
     * Not initialized, so getLesssons() returns null until setLesssons is called, and callers must
     * check before looping.
     */
    private List<ApprovalListModel.DataBean.ApplicationsBean> lesssons;

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public boolean isIs_task() {
        return is_task;
    }

    public void setIs_task(boolean is_task) {
        this.is_task = is_task;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public List<ApprovalListModel.DataBean.ApplicationsBean> getLesssons() {
        return lesssons;
    }

    public void setLesssons(List<ApprovalListModel.DataBean.ApplicationsBean> lesssons) {
        this.lesssons = lesssons;
    }

    /**
     * Fixed view type 1 marks a child row, as opposed to the header bean's 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
