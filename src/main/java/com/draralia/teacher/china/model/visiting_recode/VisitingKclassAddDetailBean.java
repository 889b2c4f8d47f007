/*
 * Wraps a list of patrol entries from the add-visit model as a single list row of fixed item type
 * 1.
 */
package com.draralia.teacher.china.model.visiting_recode;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class VisitingKclassAddDetailBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        // Returning 1 for every instance gives this row one fixed view type in a multi-item
        // adapter.
        return 1;
    }

    private List<VisitingKclassAddModel.DataBean.PatrolsBean> kclass;

    public List<VisitingKclassAddModel.DataBean.PatrolsBean> getKclass() {
        return kclass;
    }

    public void setKclass(List<VisitingKclassAddModel.DataBean.PatrolsBean> kclass) {
        this.kclass = kclass;
    }
}
