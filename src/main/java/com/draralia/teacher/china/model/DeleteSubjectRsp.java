/*
 * Result of deleting a subject: a status code plus message_cn and message_en strings, either of
 * which may be null.
 */
package com.draralia.teacher.china.model;

public class DeleteSubjectRsp {

    private int status;
    private String message_cn;
    private String message_en;

    public int getStatus() {
        return status;
    }

    public String getMessage_cn() {
        return message_cn;
    }

    public String getMessage_en() {
        return message_en;
    }
}
