package com.draralia.teacher.china.module.portfoliov6.event;

/**
 * The QR-code image made for a selected video.
 */
public class QrCodeEvent {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
