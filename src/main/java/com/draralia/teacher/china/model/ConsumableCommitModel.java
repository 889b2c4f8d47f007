/*
 * Result of a consumable commit: status, msg and error at the top level, and a DataBean carrying
 * application_id; getData may return null, so check it before reading the id.
 */
package com.draralia.teacher.china.model;

public class ConsumableCommitModel {

    private int status;
    private String msg;
    private DataBean data;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        private int application_id;

        public int getApplication_id() {
            return application_id;
        }
    }
}
