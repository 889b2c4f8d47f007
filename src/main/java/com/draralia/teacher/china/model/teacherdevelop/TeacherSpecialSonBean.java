package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The special topics shown on the staff development home page, read by Gson.
 */
public class TeacherSpecialSonBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String name;
        private String image_url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
