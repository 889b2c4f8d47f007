/*
 * Fills one row per repair progress entry, copying the repairer's name, damage reason, state,
 * remark and creation time into their text views. Each field falls back to "--" when
 * StringUtil.isEmpty reports it empty. Because both branches always set the text, a blank value
 * never leaves a recycled row's old text behind.
 */
package com.draralia.teacher.china.module.report_repair.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.report_repair.RepairApplyHistoryResult;
import com.draralia.teacher.china.util.StringUtil;

import java.util.List;

public class RepairListAdapter extends BaseQuickAdapter<RepairApplyHistoryResult.RepairProgressBean, BaseViewHolder> {
    private Context context;

    public RepairListAdapter(int layoutResId, List<RepairApplyHistoryResult.RepairProgressBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairApplyHistoryResult.RepairProgressBean item) {

        if (StringUtil.isEmpty(item.getName())) {
            helper.setText(R.id.tv_repair_person, "--");
        } else {
            helper.setText(R.id.tv_repair_person, item.getName());
        }

        if (StringUtil.isEmpty(item.getDamage_reason())) {
            helper.setText(R.id.tv_repair_reason, "--");
        } else {
            helper.setText(R.id.tv_repair_reason, item.getDamage_reason());
        }

        // The state is shown exactly as the bean returns it, without the label and colour mapping
        // the other adapters apply.
        if (StringUtil.isEmpty(item.getState())) {
            helper.setText(R.id.tv_repair_status, "--");
        } else {
            helper.setText(R.id.tv_repair_status, item.getState());
        }

        if (StringUtil.isEmpty(item.getRemark())) {
            helper.setText(R.id.tv_repair_remark, "--");
        } else {
            helper.setText(R.id.tv_repair_remark, item.getRemark());
        }

        // Creation time is shown as received, with no date reformatting.
        if (StringUtil.isEmpty(item.getCreated_time())) {
            helper.setText(R.id.tv_repair_time, "--");
        } else {
            helper.setText(R.id.tv_repair_time, item.getCreated_time());
        }


    }
}
