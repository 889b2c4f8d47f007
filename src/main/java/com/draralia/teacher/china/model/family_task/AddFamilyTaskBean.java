package com.draralia.teacher.china.model.family_task;

/**
 * The server's answer to creating a family task; only the new task's id is read.
 */
public class AddFamilyTaskBean {
    private int id;

    public int getId() {
        return id;
    }
}
