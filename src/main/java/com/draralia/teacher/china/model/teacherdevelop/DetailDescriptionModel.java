package com.draralia.teacher.china.model.teacherdevelop;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a lesson description: item type 1 is a text row, 2 an image row.
 */
public class DetailDescriptionModel implements MultiItemEntity {
    private int itemType;
    private String content;
    private String img;

    public DetailDescriptionModel(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
