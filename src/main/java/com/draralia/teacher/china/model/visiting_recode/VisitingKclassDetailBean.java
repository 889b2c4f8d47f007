/*
 * Wraps a list of class entries from the class model as a single list row of fixed item type 1.
 */
package com.draralia.teacher.china.model.visiting_recode;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class VisitingKclassDetailBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        // Returning 1 for every instance gives this row one fixed view type in a multi-item
        // adapter.
        return 1;
    }

    private List<VisitingKclassModel.DataBean.KlassesBean> kclass;

    public List<VisitingKclassModel.DataBean.KlassesBean> getKclass() {
        return kclass;
    }

    public void setKclass(List<VisitingKclassModel.DataBean.KlassesBean> kclass) {
        this.kclass = kclass;
    }
}
