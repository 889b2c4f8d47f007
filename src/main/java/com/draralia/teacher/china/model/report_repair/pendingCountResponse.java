package com.draralia.teacher.china.model.report_repair;

/**
 * The number of repair applications still waiting, read by Gson from {"data": {"num": n}}.
 */
public class pendingCountResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int num;

        public int getNum() {
            return num;
        }
    }
}
