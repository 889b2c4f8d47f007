/*
 * Read-only overtime details: two lists of AuditUsersBean for teachers and for audit users, a long
 * balance, and schedule and attendance start and end strings. Only AuditUsersBean has setters, so
 * it can be built or edited in code while the outer fields cannot.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class OvertimeInfoBean {

    private List<AuditUsersBean> teachers;
    private String schedule_start;
    private String schedule_end;
    /**
     * A long with no unit defined here; 0 when absent.
     */
    private long balance;
    private List<AuditUsersBean> audit_users;
    /**
     * Kept as raw strings; nothing here parses them or checks that start comes before end.
     */
    private String attendance_start;
    private String attendance_end;

    public List<AuditUsersBean> getTeachers() {
        return teachers;
    }

    public String getSchedule_start() {
        return schedule_start;
    }

    public String getSchedule_end() {
        return schedule_end;
    }

    public long getBalance() {
        return balance;
    }

    public List<AuditUsersBean> getAudit_users() {
        return audit_users;
    }

    public String getAttendance_start() {
        return attendance_start;
    }

    public String getAttendance_end() {
        return attendance_end;
    }

    /**
     * Shared by the teachers and audit_users lists, so the same shape describes both kinds of
     * people.
     */
    public static class AuditUsersBean {

        private String avatar;
        private String name;
        private int id;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
