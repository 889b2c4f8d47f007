package com.draralia.teacher.china.model.report_repair;

/**
 * The server's answer to a new repair application; only the new id is read.
 */
public class InputRepairInfoResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
