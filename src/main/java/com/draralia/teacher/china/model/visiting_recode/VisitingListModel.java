/*
 * Holds the fields of one list entry; none of them has a setter.
 */
package com.draralia.teacher.china.model.visiting_recode;

/**
 * One visiting record of the list, read by Gson.
 */
public class VisitingListModel {
    private int id;
    /**
     * id and status default to 0 and the strings to null when the JSON omits them; patrol_scores
     * is kept as text, not as a number.
     */
    private int status;
    private boolean self_charge;
    private String location_name;
    private String create_time;
    private String creator_name;
    private String patrol_scores;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelf_charge() {
        return self_charge;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public String getPatrol_scores() {
        return patrol_scores;
    }
}
