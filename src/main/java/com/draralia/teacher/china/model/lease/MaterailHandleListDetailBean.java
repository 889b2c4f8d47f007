/*
 * List entity for child rows in a two-level list built on the BaseRecyclerViewAdapterHelper
 * MultiItemEntity interface. getItemType always returns 1, while MaterailHandleListHeadBean
 * returns 0 and holds these beans as its expandable sub-items, so an adapter can pick a layout per
 * row from that number. The three lists share the element type
 * MaterailHandleListModel.OverDueBean.
 */
package com.draralia.teacher.china.model.lease;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MaterailHandleListDetailBean implements MultiItemEntity {

    private int course_id;
    private int kind;
    private boolean is_task;
    private String course_name;
    /**
     * Field names start with a capital letter, so their setters assign without "this." because the
     * parameter names differ in case.
     */
    private List<MaterailHandleListModel.OverDueBean> Over_due;
    private List<MaterailHandleListModel.OverDueBean> To_be_returned;
    /**
     * The only list created at construction, so getLesssons() returns an empty list rather than
     * null until setLesssons replaces it; Over_due and To_be_returned start as null.
     */
    private List<MaterailHandleListModel.OverDueBean> lesssons = new ArrayList<>();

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

    public List<MaterailHandleListModel.OverDueBean> getOver_due() {
        return Over_due;
    }

    public void setOver_due(List<MaterailHandleListModel.OverDueBean> over_due) {
        Over_due = over_due;
    }

    public List<MaterailHandleListModel.OverDueBean> getTo_be_returned() {
        return To_be_returned;
    }

    public void setTo_be_returned(List<MaterailHandleListModel.OverDueBean> to_be_returned) {
        To_be_returned = to_be_returned;
    }

    public List<MaterailHandleListModel.OverDueBean> getLesssons() {
        return lesssons;
    }

    public void setLesssons(List<MaterailHandleListModel.OverDueBean> lesssons) {
        this.lesssons = lesssons;
    }

    /**
     * Fixed view type 1 marks every instance as a child row, as opposed to the header bean's 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
