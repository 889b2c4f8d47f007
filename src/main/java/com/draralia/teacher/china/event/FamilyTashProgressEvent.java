package com.draralia.teacher.china.event;

/**
 * Progress of an upload, keyed by the upload's uuid: type says which step it reports, percent the
 * progress, ok/failed the outcome, refresh whether the list should reload.
 */
public class FamilyTashProgressEvent {

    private String uuid;
    private int type;
    private int percent;
    private boolean ok;
    private boolean failed;
    private boolean refresh;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
