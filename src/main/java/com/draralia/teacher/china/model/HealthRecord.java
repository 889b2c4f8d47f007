package com.draralia.teacher.china.model;

public class HealthRecord {

    public static class ReportlistBean {

        private int id;
        private String title;
        private String created_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreated_time() {
            return created_time;
        }
    }
}
