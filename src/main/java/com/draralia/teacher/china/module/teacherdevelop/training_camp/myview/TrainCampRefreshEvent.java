package com.draralia.teacher.china.module.teacherdevelop.training_camp.myview;

/**
 * Asks the mission list to reload after a submission.
 */
public class TrainCampRefreshEvent {

    private boolean refresh;

    public TrainCampRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
