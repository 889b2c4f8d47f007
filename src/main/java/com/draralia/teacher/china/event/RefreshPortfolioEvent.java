/*
 * Mutable holder of twelve fields: image URL, page id, another id, name, page number, JSON string,
 * send flag, free flag, validity flag, success code and two tag lists. Only the implicit
 * no-argument constructor exists, so every field starts as 0, false or null until its setter runs.
 */
package com.draralia.teacher.china.event;

import java.util.List;

public class RefreshPortfolioEvent {
    private String image_url;
    private int page_id;

    private int student_portfoliov4_id;
    private String name;
    /**
     * A double, unlike the int ids, so it can hold a fractional value such as 2.5.
     */
    private double page_num;
    private String json_str;
    /**
     * An int, not a boolean; this class puts no limit on its values.
     */
    private int is_send_parents;
    /**
     * Exposed as isFree()/setFree. is_valid's accessors, isIs_valid/setIs_valid, keep the field
     * name literally, so the two flags follow different naming.
     */
    private boolean isFree;
    private boolean is_valid;
    private int success;
    /**
     * tag_id holds strings while center_tags holds integers. Both start null and are stored and
     * returned by reference, not copied.
     */
    private List<String> tag_id;
    private List<Integer> center_tags;


    public List<Integer> getCenter_tags() {
        return center_tags;
    }

    public void setCenter_tags(List<Integer> center_tags) {
        this.center_tags = center_tags;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPage_num() {
        return page_num;
    }

    public void setPage_num(double page_num) {
        this.page_num = page_num;
    }

    public int getStudent_portfoliov4_id() {
        return student_portfoliov4_id;
    }

    public void setStudent_portfoliov4_id(int student_portfoliov4_id) {
        this.student_portfoliov4_id = student_portfoliov4_id;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getIs_send_parents() {
        return is_send_parents;
    }

    public void setIs_send_parents(int is_send_parents) {
        this.is_send_parents = is_send_parents;
    }

    public String getJson_str() {
        return json_str;
    }

    public void setJson_str(String json_str) {
        this.json_str = json_str;
    }

    public boolean isIs_valid() {
        return is_valid;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public List<String> getTag_id() {
        return tag_id;
    }

    public void setTag_id(List<String> tag_id) {
        this.tag_id = tag_id;
    }
}
