/*
 * Holds one int id, 0 when never set, with only a getter.
 */
package com.draralia.teacher.china.model;

public class FaceCreate {

    private int id;

    public int getId() {
        return id;
    }
}
