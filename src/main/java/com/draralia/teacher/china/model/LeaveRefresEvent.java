/*
 * Carries one leave id, which the constructor sets and callers only read afterwards.
 */
package com.draralia.teacher.china.model;

public class LeaveRefresEvent {

    private int leaveId;

    public LeaveRefresEvent(int leaveId) {
        this.leaveId = leaveId;
    }

    public int getLeaveId() {
        return leaveId;
    }
}
