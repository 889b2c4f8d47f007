/*
 * Models a teacher ranking: a status code, the current teacher's own entry in myself_info and a
 * list of teacher entries in teacher_list. Both nested types share teacher_id, name, avatar and
 * total_value, but only MyselfInfoBean stores a rank and only TeacherListBean stores has_worm. No
 * logic sits here; every member is a field or accessor.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

public class MyRankingBean {

    private int status;
    /**
     * Null until set, so code that reads the rank or other fields through it must check for that
     * first.
     */
    private MyselfInfoBean myself_info;
    private List<TeacherListBean> teacher_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MyselfInfoBean getMyself_info() {
        return myself_info;
    }

    public void setMyself_info(MyselfInfoBean myself_info) {
        this.myself_info = myself_info;
    }

    public List<TeacherListBean> getTeacher_list() {
        return teacher_list;
    }

    public void setTeacher_list(List<TeacherListBean> teacher_list) {
        this.teacher_list = teacher_list;
    }

    public static class MyselfInfoBean {

        private int teacher_id;
        private String teacher_name;
        /**
         * Held as an int, so fractional scores cannot be stored here.
         */
        private int total_value;
        private String teacher_avatar;
        /**
         * Held as an int with no range check; 0 is both the default and a value the setter can be
         * given.
         */
        private int rank;

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public int getTotal_value() {
            return total_value;
        }

        public void setTotal_value(int total_value) {
            this.total_value = total_value;
        }

        public String getTeacher_avatar() {
            return teacher_avatar;
        }

        public void setTeacher_avatar(String teacher_avatar) {
            this.teacher_avatar = teacher_avatar;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    /**
     * Carries no rank field, so a list entry's place in the ranking is not stored in this class.
     */
    public static class TeacherListBean {

        private int teacher_id;
        private int total_value;
        private String teacher_avatar;
        private String teacher_name;
        /**
         * Kept as an int rather than a boolean and passed through unchanged by its accessors.
         */
        private int has_worm;

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public int getTotal_value() {
            return total_value;
        }

        public void setTotal_value(int total_value) {
            this.total_value = total_value;
        }

        public String getTeacher_avatar() {
            return teacher_avatar;
        }

        public void setTeacher_avatar(String teacher_avatar) {
            this.teacher_avatar = teacher_avatar;
        }

        public int getHas_worm() {
            return has_worm;
        }

        public void setHas_worm(int has_worm) {
            this.has_worm = has_worm;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }
    }
}
