/*
 * Read-only pair of an avatar string and a publisher name, filled by deserialization because it
 * has no setters or constructor.
 */
package com.draralia.teacher.china.model;

public class Approver {

    private String avatar;
    private String publisher;

    public String getAvatar() {
        return avatar;
    }

    public String getPublisher() {
        return publisher;
    }
}
