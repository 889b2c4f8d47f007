package com.draralia.teacher.china.module.tutorials.bean;

/**
 * Answer of adding or editing an activity: status 1 = done, iga_id = the activity id.
 */
public class TpAddNewAction {

    private int status;
    private int iga_id;

    public int getStatus() {
        return status;
    }

    public int getIga_id() {
        return iga_id;
    }
}
