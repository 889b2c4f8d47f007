package com.draralia.teacher.china.model.report_repair;

/**
 * The upload key and token for one repair photo, read by Gson.
 */
public class RepairGetQiNIuRsp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String key;
        private String uptoken;

        public String getKey() {
            return key;
        }

        public String getUptoken() {
            return uptoken;
        }
    }
}
