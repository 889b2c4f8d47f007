/*
 * Holds one int code, 0 when never set, with only a getter.
 */
package com.draralia.teacher.china.model;

public class FaceCode {

    private int code;

    public int getCode() {
        return code;
    }
}
