/*
 * Mutable holder for one PDF entry. It keeps a display name, a size as a long, a time stored as a
 * preformatted String and a path. Callers flip the select flag with setSelect to mark the entry as
 * chosen.
 */
package com.draralia.teacher.china.model;

public class PDFFileInfo {

    private String fileName;
    private long fileSize;
    private String time;
    /**
     * Defaults to false, so a new entry starts unselected.
     */
    private boolean select;
    private String filePath;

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

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
