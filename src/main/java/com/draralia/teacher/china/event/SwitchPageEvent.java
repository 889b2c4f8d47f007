package com.draralia.teacher.china.event;

/**
 * Asks the upload screens to switch page; the target page is a name such as "recordPage" or
 * "videoPlayPage", or null when the poster gives none.
 */
public class SwitchPageEvent {

    private String targetPage;

    public SwitchPageEvent() {
    }

    public SwitchPageEvent(String targetPage) {
        this.targetPage = targetPage;
    }

    public String getTargetPage() {
        return targetPage;
    }
}
