/*
 * A plain carrier of two mutable int counts, both zero until set; the setters do no checks, so
 * negative values pass through unchanged.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.myview;

/**
 * Finished and unfinished counts of a training-camp mission.
 */
public class TrainCampMissionFinishEvent {

    private int finish;
    private int unFinish;

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getUnFinish() {
        return unFinish;
    }

    public void setUnFinish(int unFinish) {
        this.unFinish = unFinish;
    }
}
