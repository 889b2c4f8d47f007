/*
 * Wraps a list of setting patrol entries, nested inside the class detail model's patrols, as a
 * single list row whose item type is fixed at 1.
 */
package com.draralia.teacher.china.model.visiting_recode;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class VisitingKclassDetailDetailBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        // Returning 1 for every instance gives this row one fixed view type in a multi-item
        // adapter.
        return 1;
    }

    private List<VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean> patrolsBeans;

    public List<VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean> getPatrolsBeans() {
        return patrolsBeans;
    }

    public void setPatrolsBeans(List<VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean> patrolsBeans) {
        this.patrolsBeans = patrolsBeans;
    }
}
