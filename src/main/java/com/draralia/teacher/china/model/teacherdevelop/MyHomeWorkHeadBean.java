/*
 * Header row of an expandable homework list in the adapter library. It reports item type 0 and
 * level 0, and through AbstractExpandableItem it holds MyHomeworkDetailBean children, which report
 * item type 1.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MyHomeWorkHeadBean extends AbstractExpandableItem<MyHomeworkDetailBean> implements MultiItemEntity,Serializable {
    private boolean is_task;
    private int kind;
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
        // Type 0 keeps this header apart from MyHomeworkDetailBean rows, which return 1, so the
        // multi-type adapter can bind a separate layout to each.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
