package com.draralia.teacher.china.model.office_car;

/**
 * The server's answer to a car or room application; status 1 means it was accepted.
 */
public class CarCommitModel {
    private int status;
    private int id;

    public int getStatus() {
        return status;
    }

    public int getId() {
        return id;
    }
}
