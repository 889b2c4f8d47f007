/*
 * Read-only status code and msg text; both stay 0 and null unless filled from outside.
 */
package com.draralia.teacher.china.model;

public class ModifyPasswordBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
