/*
 * Child row under a MyHomeWorkHeadBean in the expandable homework list. It carries course_id along
 * with the kind, is_task and course_name fields the header also has, and it holds the course's
 * lessons as MyNewHomeWorkBean.ResultBean.LesssonsBean items. getItemType returns 1, which keeps
 * it apart from the header's type 0.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

//底部
public class MyHomeworkDetailBean implements MultiItemEntity {
    private int course_id;
    private int kind;
    private boolean is_task;
    private String course_name;
    /**
     * Held by reference, not copied, and null until setLesssons is called.
     */
    private List<MyNewHomeWorkBean.ResultBean.LesssonsBean> lesssons;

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

    public List<MyNewHomeWorkBean.ResultBean.LesssonsBean> getLesssons() {
        return lesssons;
    }

    public void setLesssons(List<MyNewHomeWorkBean.ResultBean.LesssonsBean> lesssons) {
        this.lesssons = lesssons;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
