/*
 * Carries one progress value as a String, set by the constructor and read by getProgress.
 */
package com.draralia.teacher.china.event.portfolio;

public class PortfolioUploadSuccessEvent {

    private String progress;
    public PortfolioUploadSuccessEvent(String progress) {
        this.progress = progress;
    }

    public String getProgress() {
        return progress;
    }
}
