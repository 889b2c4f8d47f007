package com.draralia.teacher.china.model.visiting_recode;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A grade or area row of the visiting class picker; its sub items are VisitingKclassDetailBean
 * rows.
 */
public class VisitingKclassHeadBean extends AbstractExpandableItem<VisitingKclassDetailBean> implements MultiItemEntity {
    private String title;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
