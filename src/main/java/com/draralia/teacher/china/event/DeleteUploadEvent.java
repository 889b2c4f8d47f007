package com.draralia.teacher.china.event;

/**
 * Asks the screens holding pending uploads to drop the media with this local path.
 */
public class DeleteUploadEvent {

    private String path;

    public DeleteUploadEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
