/*
 * Reply to creating a consumable: status and success codes, two error strings, and a long data
 * value.
 */
package com.draralia.teacher.china.model;

public class CreateConsumableResponse {

    private int status;
    private int success;
    private String error_message;
    private String error;
    /**
     * data reads 0 when no value was set, so 0 can't be told apart from a missing value.
     */
    private long data;

    public int getStatus() {
        return status;
    }

    public int getSuccess() {
        return success;
    }

    public String getError_message() {
        return error_message;
    }

    public String getError() {
        return error;
    }

    public long getData() {
        return data;
    }
}
