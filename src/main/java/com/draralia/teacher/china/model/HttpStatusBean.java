/*
 * Holds only an int status, 0 when no value was set.
 */
package com.draralia.teacher.china.model;

public class HttpStatusBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
