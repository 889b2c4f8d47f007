/*
 * Plain holder for a parent's application status and three permission codes, all ints with getters
 * and setters and no other logic.
 */
package com.draralia.teacher.china.model;

public class StudentParentReceiveApprovalBean {

    //家长申请状态
    private int status;

    /**
     * The permission values are raw ints with no constants defined for them here, so their meaning
     * comes from whatever sets them.
     */
    private int pickup_permission;

    private int guardian_permission;

    private int student_permission;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPickup_permission() {
        return pickup_permission;
    }

    public void setPickup_permission(int pickup_permission) {
        this.pickup_permission = pickup_permission;
    }

    public int getGuardian_permission() {
        return guardian_permission;
    }

    public void setGuardian_permission(int guardian_permission) {
        this.guardian_permission = guardian_permission;
    }

    public int getStudent_permission() {
        return student_permission;
    }

    public void setStudent_permission(int student_permission) {
        this.student_permission = student_permission;
    }
}
