/*
 * Describes the detail of one shift change application for Gson. The outer class declares no
 * fields, so it serves only as a holder for DataBean, which callers fill straight from the
 * answer's "data" object. DataBean adds the deny reason and the per-day working times to what the
 * list row carries; every field has only a getter.
 */
package com.draralia.teacher.china.model.change_work;

import java.util.List;

/**
 * Holds the detail of one shift change application; callers parse the answer's "data" object
 * into DataBean.
 */
public class ChangeWorkModel {

    /**
     * Every field is private with only a getter, so Gson's reflective fill is the only way values
     * get in.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String avatar;
        private int status;
        /**
         * Read from the answer; null when the key is absent.
         */
        private String deny_reason;
        private String created_time;
        private String target_teacher_name;
        private String date_from;
        private String date_to;
        private String reason;
        /**
         * Each entry pairs one date with the applicant's and the target teacher's times; it has
         * the same three fields as TeacherChangeModel.DataBean, but the two are separate classes,
         * so one can't be passed where the other is expected.
         */
        private List<DayTimeJsonBean> day_time_json;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getStatus() {
            return status;
        }

        public String getDeny_reason() {
            return deny_reason;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getTarget_teacher_name() {
            return target_teacher_name;
        }

        public String getDate_from() {
            return date_from;
        }

        public String getDate_to() {
            return date_to;
        }

        public String getReason() {
            return reason;
        }

        public List<DayTimeJsonBean> getDay_time_json() {
            return day_time_json;
        }

        public static class DayTimeJsonBean {
            private String date;
            private String teacher_time;
            private String target_teacher_time;

            public String getDate() {
                return date;
            }

            public String getTeacher_time() {
                return teacher_time;
            }

            public String getTarget_teacher_time() {
                return target_teacher_time;
            }
        }
    }
}
