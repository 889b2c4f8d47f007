package com.draralia.teacher.china.module.reimbursement;

/**
 * Position of the reimbursement record that changed.
 */
public class PositionEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
