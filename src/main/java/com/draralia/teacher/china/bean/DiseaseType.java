/*
 * Groups tickable DiseaseDetail entries under one name, and because it is Serializable the ticks
 * travel with the group.
 */
package com.draralia.teacher.china.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of diseases in the health check.
 */
public class DiseaseType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Starts empty rather than null, so getDetails returns a list until setDetails(null) is
     * called. The getter hands out this same list, so edits through it change the group.
     */
    private ArrayList<DiseaseDetail> details = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<DiseaseDetail> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<DiseaseDetail> details) {
        this.details = details;
    }
}
