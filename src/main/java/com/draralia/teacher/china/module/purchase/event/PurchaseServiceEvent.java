package com.draralia.teacher.china.module.purchase.event;

/**
 * Progress of a purchase approval's photo upload: type 1 finished (ok tells whether it was accepted), 2 progress in percent, 3 failed after the retries.
 */
public class PurchaseServiceEvent {

    private String uuid;
    private int type;
    private boolean failed;
    private boolean ok;
    private int percent;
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

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
