package com.draralia.teacher.china.model.visiting_recode;

/**
 * A school year the visiting records can be filtered by, read by Gson.
 */
public class VisitingYearModel {
    private int year;
    private String year_str;

    public int getYear() {
        return year;
    }

    public String getYear_str() {
        return year_str;
    }
}
