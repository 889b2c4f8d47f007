/*
 * Holds one ContentDetailModel through a getter and setter; the field stays null until
 * setContentDetailModel is called.
 */
package com.draralia.teacher.china.module.teacherdevelop.event;

import com.draralia.teacher.china.model.teacherdevelop.ContentDetailModel;

public class ItemEvent {
    private ContentDetailModel contentDetailModel;

    public ContentDetailModel getContentDetailModel() {
        return contentDetailModel;
    }

    public void setContentDetailModel(ContentDetailModel contentDetailModel) {
        this.contentDetailModel = contentDetailModel;
    }
}
