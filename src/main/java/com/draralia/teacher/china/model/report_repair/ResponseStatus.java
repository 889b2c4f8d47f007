package com.draralia.teacher.china.model.report_repair;

/**
 * The server's answer to a repair action; status 1 means it went through, msg is shown.
 */
public class ResponseStatus {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
