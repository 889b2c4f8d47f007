package com.draralia.teacher.china.event;

/**
 * Carries the background (url or base64 text) of a free-style page to FreedomActivity.
 */
public class ChangeFreeStyleBackgroundEvent {

    private String mUrl;

    public ChangeFreeStyleBackgroundEvent(String url) {
        this.mUrl = url;
    }

    public String getmUrl() {
        return mUrl;
    }
}
