/*
 * Holds three boolean flags, show, manage_learner and manage_camp, each false until its setter is
 * called; the class only stores and returns them and applies no rule linking one flag to another.
 */
package com.draralia.teacher.china.model.teacherdevelop;

public class TrainCampManager {
    private boolean show;
    private boolean manage_learner;
    private boolean manage_camp;

    public boolean isManage_camp() {
        return manage_camp;
    }

    public void setManage_camp(boolean manage_camp) {
        this.manage_camp = manage_camp;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isManage_learner() {
        return manage_learner;
    }

    public void setManage_learner(boolean manage_learner) {
        this.manage_learner = manage_learner;
    }
}
