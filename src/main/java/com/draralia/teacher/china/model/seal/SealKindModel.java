package com.draralia.teacher.china.model.seal;

/**
 * A kind of seal that can be applied for, read by Gson.
 */
public class SealKindModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
