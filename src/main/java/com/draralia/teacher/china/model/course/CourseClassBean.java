package com.draralia.teacher.china.model.course;

import java.util.List;

/**
 * The classes a course title bar offers, read by Gson from {"data": [...]}.
 */
public class CourseClassBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
