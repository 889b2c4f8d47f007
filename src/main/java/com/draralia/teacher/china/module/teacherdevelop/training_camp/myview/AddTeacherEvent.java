/*
 * Holds a list of teacher entries together with a flag saying whether all entries should be
 * removed; the constructor sets both values and the setters can replace them later.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.myview;

import com.draralia.teacher.china.model.teacherdevelop.TrainCampMissionTeacherBean;

import java.util.List;

public class AddTeacherEvent {

    private List<TrainCampMissionTeacherBean.DataBean> studentList;
    private boolean deleteAll;

    public AddTeacherEvent(List<TrainCampMissionTeacherBean.DataBean> studentList,boolean deleteAll) {
        this.studentList = studentList;
        this.deleteAll = deleteAll;
    }

    public boolean isDeleteAll() {
        return deleteAll;
    }

    public void setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes it changes the list this
     * object holds.
     */
    public List<TrainCampMissionTeacherBean.DataBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<TrainCampMissionTeacherBean.DataBean> studentList) {
        this.studentList = studentList;
    }
}
