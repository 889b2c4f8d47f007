package com.draralia.teacher.china.module.message.event;

/**
 * Progress of one group chat attachment upload: type 1 finished (ok tells whether the server took
 * it), 2 progress in percent, 3 failed after the retries. refresh asks the chat to reload.
 */
public class GroupMessagePhotoEvent {

    private String uuid;
    private int type;
    private boolean failed;
    private boolean ok;
    private int percent;
    private boolean refresh;
    private String qiniu_key;

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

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

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setQiniu_key(String qiniu_key) {
        this.qiniu_key = qiniu_key;
    }
}
