package com.draralia.teacher.china.model;

public class RecordingItem {

    private String filePath;
    private long length;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
