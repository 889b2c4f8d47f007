package com.draralia.teacher.china.module.moment3.event;

/**
 * The preview changed the checked state of the local media at uri.
 */
public class CancelCheckEvent {

    private String uri;
    private boolean checked;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
