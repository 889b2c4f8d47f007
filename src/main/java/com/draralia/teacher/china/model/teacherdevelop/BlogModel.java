package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The staff development articles shown on the centre home page, read by Gson.
 */
public class BlogModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String name;
        private String description;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
