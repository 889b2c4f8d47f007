package com.draralia.teacher.china.module.newmoment.event;

/**
 * Posted after an album was edited; carries its new name and tag.
 */
public class EditAlbumEvent {

    private String name;
    private int tagId;
    private String tagName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
