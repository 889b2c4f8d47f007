/*
 * Gives two counts and two lists of the same name-and-avatar row, one pair for students who
 * checked in and one for those who did not.
 */
package com.draralia.teacher.china.model.family_task;

import java.util.List;

/**
 * Which students have and have not checked in for a family task day, read by Gson.
 */
public class CheckStudentPunchResponse {
    /**
     * Counts are read as sent, not computed from the list sizes, and each reads 0 if its key is
     * absent.
     */
    private int already_checkin_count;
    private int not_checkin_count;
    private List<CheckinListBean> already_checkin_list;
    private List<CheckinListBean> not_checkin_list;

    public int getAlready_checkin_count() {
        return already_checkin_count;
    }

    public int getNot_checkin_count() {
        return not_checkin_count;
    }

    public List<CheckinListBean> getAlready_checkin_list() {
        return already_checkin_list;
    }

    public List<CheckinListBean> getNot_checkin_list() {
        return not_checkin_list;
    }

    public static class CheckinListBean {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
