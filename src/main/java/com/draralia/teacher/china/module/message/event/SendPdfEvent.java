package com.draralia.teacher.china.module.message.event;

/**
 * Carries the path of the PDF file picked in SelectPdfActivity.
 */
public class SendPdfEvent {

    private String filePath;

    public SendPdfEvent(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
