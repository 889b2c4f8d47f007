package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity holding one centre's menu keys as a comma-joined string, stored in
 * Table_Center_Menu.
 */
@DatabaseTable(tableName = "Table_Center_Menu")
public class CenterMenuBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private long centerId;
    @DatabaseField
    private String menus;

    public void setCenterId(long centerId) {
        this.centerId = centerId;
    }

    public String getMenus() {
        return menus;
    }

    public void setMenus(String menus) {
        this.menus = menus;
    }
}
