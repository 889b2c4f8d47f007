/*
 * Gson fills data, and each DataBean's id and text, from the JSON keys of the same names. Nothing
 * here can change them after parsing.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The user's saved remarks, read by Gson.
 */
public class RemarkModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
