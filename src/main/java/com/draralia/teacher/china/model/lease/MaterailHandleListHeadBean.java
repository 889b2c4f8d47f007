/*
 * Header row for the lease list: it extends AbstractExpandableItem typed on
 * MaterailHandleListDetailBean, so it can hold detail beans as sub-items. getItemType 0 and
 * getLevel 0 mark it as the top-level row, while the detail rows report type 1.
 */
package com.draralia.teacher.china.model.lease;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MaterailHandleListHeadBean extends AbstractExpandableItem<MaterailHandleListDetailBean> implements MultiItemEntity, Serializable {
    private int kind;
    private boolean is_task;
    private String course_name;

    public boolean isIs_task() {
        return is_task;
    }

    public void setIs_task(boolean is_task) {
        this.is_task = is_task;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 places this header at the top of the expansion hierarchy, above its detail
     * sub-items.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
