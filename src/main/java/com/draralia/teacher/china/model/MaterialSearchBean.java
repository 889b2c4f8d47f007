/*
 * Read-only search hit for one material: title, image, unit and remarks as strings, plus the ints
 * number, in_num, id and borrow_book. There are no setters, so each field stays null or 0 unless
 * filled from outside. borrow_book is an int, not a boolean.
 */
package com.draralia.teacher.china.model;

public class MaterialSearchBean {

    private String title;
    private int borrow_book;
    private String image;
    private int number;
    private int in_num;
    private int id;
    private String unit;
    private String remarks;

    public String getTitle() {
        return title;
    }

    public int getBorrow_book() {
        return borrow_book;
    }

    public String getImage() {
        return image;
    }

    public int getNumber() {
        return number;
    }

    public int getIn_num() {
        return in_num;
    }

    public int getId() {
        return id;
    }

    public String getUnit() {
        return unit;
    }

    public String getRemarks() {
        return remarks;
    }
}
