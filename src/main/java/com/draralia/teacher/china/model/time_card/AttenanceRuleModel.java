/*
 * Models an attendance summary: a status code and message, counts of late, early-leave,
 * no-attendance, expected and attended days, decimal totals for overtime, leave and claimed
 * overtime, and a DataBean of per-category string lists. Counts and lists are stored
 * independently, so nothing here checks that total_late equals the size of the late list or that
 * attendance_days stays within should_attendance. Every member is a field or accessor.
 */
package com.draralia.teacher.china.model.time_card;

import java.util.List;

public class AttenanceRuleModel {

    /**
     * Text that travels with status; its meaning is not interpreted in this class.
     */
    private String msg;
    /**
     * A double, unlike the int counts, so fractional amounts are kept; total_leave and
     * total_overtime_claim are doubles too.
     */
    private double total_overtime;
    /**
     * Null until setData is called, in which case none of the four lists can be reached.
     */
    private DataBean data;
    /**
     * An int count that defaults to 0, which cannot be told apart here from a count that was set
     * to 0.
     */
    private int total_late;
    private int total_no_attendance;
    private int should_attendance;
    private int status;
    private double total_leave;
    private int attendance_days;
    private int total_leave_early;
    private double total_overtime_claim;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal_no_attendance() {
        return total_no_attendance;
    }

    public void setTotal_no_attendance(int total_no_attendance) {
        this.total_no_attendance = total_no_attendance;
    }

    public double getTotal_overtime() {
        return total_overtime;
    }

    public void setTotal_overtime(double total_overtime) {
        this.total_overtime = total_overtime;
    }

    public int getTotal_late() {
        return total_late;
    }

    public void setTotal_late(int total_late) {
        this.total_late = total_late;
    }

    public int getShould_attendance() {
        return should_attendance;
    }

    public void setShould_attendance(int should_attendance) {
        this.should_attendance = should_attendance;
    }

    public double getTotal_leave() {
        return total_leave;
    }

    public void setTotal_leave(double total_leave) {
        this.total_leave = total_leave;
    }

    public int getAttendance_days() {
        return attendance_days;
    }

    public void setAttendance_days(int attendance_days) {
        this.attendance_days = attendance_days;
    }

    public int getTotal_leave_early() {
        return total_leave_early;
    }

    public void setTotal_leave_early(int total_leave_early) {
        this.total_leave_early = total_leave_early;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public double getTotal_overtime_claim() {
        return total_overtime_claim;
    }

    public void setTotal_overtime_claim(double total_overtime_claim) {
        this.total_overtime_claim = total_overtime_claim;
    }

    /**
     * Four string lists, one per category; each may be null independently, and entries are kept as
     * given with no format check.
     */
    public static class DataBean {
        private List<String> late;
        private List<String> leave;
        private List<String> no_attendance;
        private List<String> leave_early;

        public List<String> getLate() {
            return late;
        }

        public void setLate(List<String> late) {
            this.late = late;
        }

        public List<String> getLeave() {
            return leave;
        }

        public void setLeave(List<String> leave) {
            this.leave = leave;
        }

        public List<String> getNo_attendance() {
            return no_attendance;
        }

        public void setNo_attendance(List<String> no_attendance) {
            this.no_attendance = no_attendance;
        }

        public List<String> getLeave_early() {
            return leave_early;
        }

        public void setLeave_early(List<String> leave_early) {
            this.leave_early = leave_early;
        }
    }
}
