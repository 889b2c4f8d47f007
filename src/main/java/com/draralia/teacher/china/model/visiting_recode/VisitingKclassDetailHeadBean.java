package com.draralia.teacher.china.model.visiting_recode;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A patrol group row of a visiting record detail; its sub items are VisitingKclassDetailDetailBean
 * rows.
 */
public class VisitingKclassDetailHeadBean extends AbstractExpandableItem<VisitingKclassDetailDetailBean> implements MultiItemEntity {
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
