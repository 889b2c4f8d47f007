package com.draralia.teacher.china.model.purchase;

/**
 * The server's answer to a form post; status or success 1 means it went through, data or error
 * carries the message to show.
 */
public class PurchaseSubmitModel {
    private int id;
    private int status;
    private int success;
    private String data;
    private String error;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
