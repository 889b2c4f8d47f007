package com.draralia.teacher.china.model;

public class PDFFileInfo {

    private String fileName;
    private long fileSize;
    private String time;
    private boolean select;

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getTime() {
        return time;
    }

    public boolean isSelect() {
        return select;
    }
}
