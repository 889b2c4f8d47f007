/*
 * Gson fills a list of entries, each one student's filled survey with class name, title,
 * description, fill date and score. There are no setters, so the beans are only read after
 * parsing.
 */
package com.draralia.teacher.china.model.newsurvey;

import java.util.List;

/**
 * The filled-in surveys of a survey's result page, read by Gson.
 */
public class ResultDetailBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as text; a JSON number sent here is stored as its digits, so 12 becomes "12".
         */
        private String id;
        /** Kept as text: the submission screen reads it back with getStringExtra. */
        private String student_id;
        private String name;
        private String klass_name;
        private String title;
        private String description;
        private String filled_date;
        /**
         * A double, so a score such as 4.5 keeps its fraction; a missing points key leaves 0.0.
         */
        private double points;

        public String getId() {
            return id;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getName() {
            return name;
        }

        public String getKlass_name() {
            return klass_name;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getFilled_date() {
            return filled_date;
        }

        public double getPoints() {
            return points;
        }
    }
}
