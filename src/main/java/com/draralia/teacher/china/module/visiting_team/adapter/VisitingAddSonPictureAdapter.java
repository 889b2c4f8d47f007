/*
 * Ties a RepairPictureAdapter to one patrol item. The owner fills itemId and a patrol bean through
 * the setters. When the parent reports an add tap through onAddClick, the adapter passes itself to
 * the listener, which can read those fields back to know where the picked pictures belong.
 */
package com.draralia.teacher.china.module.visiting_team.adapter;

import android.content.Context;

import com.draralia.teacher.china.model.visiting_recode.VisitingKclassAddModel;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassDetailModel;
import com.draralia.teacher.china.module.report_repair.adapter.RepairPictureAdapter;

/**
 * The picked-pictures grid of one patrol item. It remembers the item (and its id) it belongs to,
 * and hands itself to the add listener so the picker result can find its way back.
 */
public class VisitingAddSonPictureAdapter extends RepairPictureAdapter {

    private onAddPicClickListener addListener;
    private int itemId;
    private VisitingKclassAddModel.DataBean.PatrolsBean patrolsBean;
    private VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean settingPatrolsBean;

    public VisitingAddSonPictureAdapter(Context context, onAddPicClickListener listener) {
        super(context, null);
        this.addListener = listener;
    }

    /**
     * Overrides the parent's add-cell hook; with no listener set, the tap does nothing.
     */
    @Override
    protected void onAddClick() {
        if (addListener != null) {
            addListener.onAddPicClick(this);
        }
    }

    /**
     * Takes no position, unlike an adapter's per-position id; it only returns the value stored by
     * setItemId, which is 0 until set.
     */
    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public VisitingKclassAddModel.DataBean.PatrolsBean getPatrolsBean() {
        return patrolsBean;
    }

    public void setPatrolsBean(VisitingKclassAddModel.DataBean.PatrolsBean patrolsBean) {
        this.patrolsBean = patrolsBean;
    }

    public VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean getSettingPatrolsBean() {
        return settingPatrolsBean;
    }

    public void setSettingPatrolsBean(VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean settingPatrolsBean) {
        this.settingPatrolsBean = settingPatrolsBean;
    }

    public interface onAddPicClickListener {
        void onAddPicClick(VisitingAddSonPictureAdapter adapter);
    }
}
