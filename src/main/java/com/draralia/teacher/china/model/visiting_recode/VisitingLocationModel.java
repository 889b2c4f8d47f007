/*
 * Gson places the places under result rather than data; each entry has an id, a name and the
 * is_klass flag, all read-only.
 */
package com.draralia.teacher.china.model.visiting_recode;

import java.util.List;

/**
 * The places a visiting record can be about, read by Gson.
 */
public class VisitingLocationModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String name;
        private boolean is_klass;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isIs_klass() {
            return is_klass;
        }
    }
}
