package com.draralia.teacher.china.model.enrollment;

/**
 * A learning intention or a follow-up status of an enquiry, read by Gson from the server's
 * choice lists; the follow-up screen also builds its "all" and "new" entries itself.
 */
public class IntentionModel {
    private int id;
    private String name;
    private String desc;
    private int center;
    private int level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCenter() {
        return center;
    }

    public void setCenter(int center) {
        this.center = center;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
