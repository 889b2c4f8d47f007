package com.draralia.teacher.china.model.visitor;

import java.util.List;

/**
 * The staff a visitor, shift change or observation can name, read by Gson.
 */
public class VisitorPeopleBean {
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
