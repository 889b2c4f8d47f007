package com.draralia.teacher.china.module.tutorials.bean;

/**
 * Answer of adding or editing a template: status 1 = done, igat_id = the template id.
 */
public class TpAddNewMoudle {

    private int status;
    private int igat_id;

    public int getStatus() {
        return status;
    }

    public int getIgat_id() {
        return igat_id;
    }
}
