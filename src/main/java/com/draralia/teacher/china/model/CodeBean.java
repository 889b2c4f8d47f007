/*
 * Holds a status, an optional error string and a nested DataBean with a code and an address; every
 * member is read-only, so unset fields stay 0 or null.
 */
package com.draralia.teacher.china.model;

public class CodeBean {

    private int status;
    private DataBean data;
    private String error;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        private String code;
        private String address;

        public String getCode() {
            return code;
        }

        public String getAddress() {
            return address;
        }
    }
}
