/*
 * Gathers what a task entry needs into one object: the task text and times, its creator, its
 * media, its submissions and a day-by-day status list. Gson fills every field by key name. The
 * only setter is on each day status's select flag.
 */
package com.draralia.teacher.china.model.family_task;

import java.util.List;

/**
 * One family task with its media, author, counts and per-day check-in status, read by Gson.
 */
public class FamilyListResultsBean {
    private int id;
    private int kind;
    private String title;
    private String description;
    private String created_time;
    private String day;
    private int allow_delete;
    /**
     * Totals are taken as sent. For example, total_submission 18 and total_student 25 are passed
     * on as they are; nothing here computes a rate or checks one against the other.
     */
    private int total_submission;
    private int total_student;
    private int uninterrupted_submission;
    private int uninterrupted_days;
    private CreatedByBean created_by;
    private List<FamilTaskMediaBean> medias;
    private List<DaysStatusBean> days_status;
    private List<FamilyTaskSubmissionBean> submissions;

    public int getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getDay() {
        return day;
    }

    public int getAllow_delete() {
        return allow_delete;
    }

    public int getTotal_submission() {
        return total_submission;
    }

    public int getTotal_student() {
        return total_student;
    }

    public int getUninterrupted_submission() {
        return uninterrupted_submission;
    }

    public int getUninterrupted_days() {
        return uninterrupted_days;
    }

    public CreatedByBean getCreated_by() {
        return created_by;
    }

    public List<FamilTaskMediaBean> getMedias() {
        return medias;
    }

    public List<DaysStatusBean> getDays_status() {
        return days_status;
    }

    public List<FamilyTaskSubmissionBean> getSubmissions() {
        return submissions;
    }

    public static class CreatedByBean {
        private int id;
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class DaysStatusBean {
        private String date;
        /**
         * A day's completion as complete_num of total_num, for example 12 of 30. Both read 0 when
         * absent, so a caller that divides one by the other must handle total_num 0.
         */
        private int complete_num;
        private int total_num;
        /**
         * choose_ornot comes from the server and has no setter. select starts false unless the
         * JSON carries it and is changed through setSelect, so toggling it leaves choose_ornot as
         * received.
         */
        private boolean choose_ornot;
        private boolean select;

        public String getDate() {
            return date;
        }

        public int getComplete_num() {
            return complete_num;
        }

        public int getTotal_num() {
            return total_num;
        }

        public boolean isChoose_ornot() {
            return choose_ornot;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
