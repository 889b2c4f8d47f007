/*
 * A response of a status code and a single DataBean carrying only a creation date, unlike
 * ZhaJiData's list.
 */
package com.draralia.teacher.china.model;

public class ZhajiDataRsp {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String create_date;

        public String getCreate_date() {
            return create_date;
        }
    }
}
