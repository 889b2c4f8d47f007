/*
 * Holds three int values and two boolean flags behind plain getters and setters, with no logic or
 * validation between them; every setter simply overwrites its field.
 */
package com.draralia.teacher.china.model.teacherdevelop;

public class FurmPendingModel {

    /**
     * A new instance reports 0 from every int getter and false from every boolean getter until the
     * matching setter runs.
     */
    private int status;
    private int data;
    private int pending_num;
    private boolean can_manage_learning_forum;
    private boolean review_moments_guardian_share;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public boolean isReview_moments_guardian_share() {
        return review_moments_guardian_share;
    }

    public void setReview_moments_guardian_share(boolean review_moments_guardian_share) {
        this.review_moments_guardian_share = review_moments_guardian_share;
    }

    public int getPending_num() {
        return pending_num;
    }

    public void setPending_num(int pending_num) {
        this.pending_num = pending_num;
    }

    public boolean isCan_manage_learning_forum() {
        return can_manage_learning_forum;
    }

    public void setCan_manage_learning_forum(boolean can_manage_learning_forum) {
        this.can_manage_learning_forum = can_manage_learning_forum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
