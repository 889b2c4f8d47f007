/*
 * Holds one update of a face photo upload. Only type, ok and photoUrl can be read back; the other
 * fields are set and never read here.
 */
package com.draralia.teacher.china.module.profile.event;

/**
 * Upload progress posted on EventBus by the upload service: type 1 = one item uploaded, 2 =
 * progress (percent), 3 = one item failed.
 */
public class FaceUploadProgressEvent {

    private String uuid;
    private int type;
    private int percent;
    private boolean ok;
    private boolean failed;
    private boolean refresh;
    /**
     * No other setter touches this field, so it stays null unless setPhotoUrl is called.
     */
    private String photoUrl;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Compare the result with the codes in the class comment to tell a result from a progress
     * update.
     */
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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
