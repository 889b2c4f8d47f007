package com.draralia.teacher.china.model.time_card;

/**
 * The server's answer to a time card or shift change action; status 1 means it went through.
 */
public class TimeCardBackModel {
    private int status;

    public int getStatus() {
        return status;
    }
}
