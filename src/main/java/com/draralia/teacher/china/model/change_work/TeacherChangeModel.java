package com.draralia.teacher.china.model.change_work;

import java.util.List;

/**
 * The working times of the applicant and the target teacher per day of a shift change, read by
 * Gson; the detail screens also build DataBean rows themselves.
 */
public class TeacherChangeModel {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String date;
        private String teacher_time;
        private String target_teacher_time;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTeacher_time() {
            return teacher_time;
        }

        public void setTeacher_time(String teacher_time) {
            this.teacher_time = teacher_time;
        }

        public String getTarget_teacher_time() {
            return target_teacher_time;
        }

        public void setTarget_teacher_time(String target_teacher_time) {
            this.target_teacher_time = target_teacher_time;
        }
    }
}
