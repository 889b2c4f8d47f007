package com.draralia.teacher.china.module.visiting_team.event;

/**
 * Result of one feedback image upload: its key and name on the storage, and the id of the item it belongs to; ok tells whether it was accepted.
 */
public class VisitingFeedBackImageEvent {

    private String uuid;
    private int type;
    private boolean failed;
    private boolean ok;
    private boolean refresh;
    private int id;
    private String key;
    private String name;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
