/*
 * Read-only title and id of one consumable register type; id reads 0 when unset.
 */
package com.draralia.teacher.china.model;

public class ConsumableRegisterTypeBean {

    private String title;
    private int id;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
