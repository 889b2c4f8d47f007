package com.draralia.teacher.china.model.capital;

import java.util.List;

/**
 * Options for a capital form picker (types, storage places, holders), read by Gson from the
 * server's {"data": [...]} answer.
 */
public class CapitalOptionBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String name;
        private int admin_id;
        private String admin_name;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public int getAdmin_id() {
            return admin_id;
        }

        public String getAdmin_name() {
            return admin_name;
        }
    }
}
