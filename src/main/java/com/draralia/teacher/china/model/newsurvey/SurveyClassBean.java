package com.draralia.teacher.china.model.newsurvey;

import java.util.List;

/**
 * The classes a survey result can be filtered by, read by Gson.
 */
public class SurveyClassBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private int klass_schedule;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getKlass_schedule() {
            return klass_schedule;
        }
    }
}
