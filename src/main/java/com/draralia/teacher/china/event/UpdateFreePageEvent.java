/*
 * An event carrying one page's name, urls, tags, type, ids, page number, json text, validity flag
 * and list position, all fixed at construction since there are no setters. The list of tags is
 * kept by reference, so later changes to the caller's list show here.
 */
package com.draralia.teacher.china.event;

import java.util.List;

/**
 * Asks the free page fragment to capture the page shown and save it under the ids of the
 * student portfolio page it was opened from.
 */
public class UpdateFreePageEvent {

    private String name;
    private String html_url;
    private List<Integer> center_tags;
    private String image_url;
    private int type;
    private int id;
    /**
     * A double, so a fractional page number such as 2.5 is carried as given.
     */
    private double page_num;
    private int page_id;
    private String json_str;
    private boolean is_valid;
    private int student_portfoliov4_id;
    private int position;

    /**
     * Takes twelve values in field order and stores each as is; several neighbouring int
     * parameters share a type, so swapped arguments compile silently.
     */
    public UpdateFreePageEvent(String name, String html_url, List<Integer> center_tags, String image_url, int type,
                               int id, double page_num, int page_id, String json_str, boolean is_valid,
                               int student_portfoliov4_id, int position) {
        this.name = name;
        this.html_url = html_url;
        this.center_tags = center_tags;
        this.image_url = image_url;
        this.type = type;
        this.id = id;
        this.page_num = page_num;
        this.page_id = page_id;
        this.json_str = json_str;
        this.is_valid = is_valid;
        this.student_portfoliov4_id = student_portfoliov4_id;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public double getPage_num() {
        return page_num;
    }

    public int getStudent_portfoliov4_id() {
        return student_portfoliov4_id;
    }

    public int getPosition() {
        return position;
    }
}
