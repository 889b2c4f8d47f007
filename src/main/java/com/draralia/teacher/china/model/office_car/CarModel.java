package com.draralia.teacher.china.model.office_car;

/**
 * A car that can be booked, read by Gson; status 2 means it cannot be booked now.
 */
public class CarModel {
    private int id;
    private int status;
    private String name;
    private String image;
    private String notes;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getNotes() {
        return notes;
    }
}
