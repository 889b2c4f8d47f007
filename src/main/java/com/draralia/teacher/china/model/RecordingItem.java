/*
 * Serializable pair of a recording's file path and its length as a long, both settable.
 */
package com.draralia.teacher.china.model;

import java.io.Serializable;

public class RecordingItem implements Serializable {

    private String filePath;
    private long length;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
