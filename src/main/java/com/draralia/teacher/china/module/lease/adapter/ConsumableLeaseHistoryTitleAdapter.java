/*
 * Binds one consumable line of a history record: its name, a numbered hint from the
 * lease_list_name_format string and its quantity as text. The number is the layout position plus
 * one, so the first line (position 0) is labelled 1 and the third line (position 2) is labelled 3.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ConsumableParentModel;

import java.util.List;

/**
 * 领用历史记录标题适配器
 */

public class ConsumableLeaseHistoryTitleAdapter extends BaseQuickAdapter<ConsumableParentModel.ResultsBean.ConsumablesBean, BaseViewHolder> {

    public ConsumableLeaseHistoryTitleAdapter(int layoutResId, List<ConsumableParentModel.ResultsBean.ConsumablesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumableParentModel.ResultsBean.ConsumablesBean item) {
        Context context = helper.getView(R.id.tv_title).getContext();
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_name_hint, String.format(context.getResources().getString(R.string.lease_list_name_format), helper.getLayoutPosition() + 1));
        helper.setText(R.id.tv_count, item.getNum() + "");
    }
}
