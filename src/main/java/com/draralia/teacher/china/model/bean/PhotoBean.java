package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table that DAOHelper creates and drops; nothing reads or writes its rows yet.
 */
@DatabaseTable(tableName = "Table_Photo")
public class PhotoBean {
    @DatabaseField(generatedId = true)
    private int id;
}
