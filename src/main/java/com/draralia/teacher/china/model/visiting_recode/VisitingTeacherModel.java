package com.draralia.teacher.china.model.visiting_recode;

import java.util.List;

/**
 * The teachers a visiting record can be sent to, read by Gson.
 */
public class VisitingTeacherModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int teacher_id;
        private String teacher_name;

        public int getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }
    }
}
