package com.draralia.teacher.china.model.teacherdevelop;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for one course search word per centre, stored in Table_Search; the newest
 * rows come first by id.
 */
@DatabaseTable(tableName = "Table_Search")
public class SearchBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int centerId;
    @DatabaseField
    private String name;

    public void setCenterId(int centerId) {
        this.centerId = centerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
