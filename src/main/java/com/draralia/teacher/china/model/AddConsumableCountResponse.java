/*
 * Holds an int success value and an error_message string, both read-only.
 */
package com.draralia.teacher.china.model;

public class AddConsumableCountResponse {

    private int success;
    private String error_message;

    public int getSuccess() {
        return success;
    }

    public String getError_message() {
        return error_message;
    }
}
