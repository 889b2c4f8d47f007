package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The user's earlier results of an exam, read by Gson.
 */
public class TestExamHistoryModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int score;
        private String create_time;

        public int getScore() {
            return score;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
