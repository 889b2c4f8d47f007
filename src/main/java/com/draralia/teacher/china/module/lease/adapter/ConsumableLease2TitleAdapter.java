/*
 * Binds each ConsumablesBean of an approval-list result as a numbered row showing the item's name,
 * a hint with its one-based position and its quantity.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ApproveListParentModel;

import java.util.List;

/**
 * 易耗品消耗 采购单购申请标题适配器
 */

public class ConsumableLease2TitleAdapter extends BaseQuickAdapter<ApproveListParentModel.ResultsBean.ConsumablesBean, BaseViewHolder> {
	public ConsumableLease2TitleAdapter(int layoutResID, List<ApproveListParentModel.ResultsBean.ConsumablesBean> lst) {
		super(layoutResID, lst);
	}

	@Override
	protected void convert(final BaseViewHolder helper, ApproveListParentModel.ResultsBean.ConsumablesBean model) {
		// The Context comes from the bound title view, so the adapter keeps no Context field.
		Context context = helper.getView(R.id.tv_title).getContext();
		helper.setText(R.id.tv_title, model.getName());
		// The position is shifted by one before formatting, so the row at position 2 shows 3.
		helper.setText(R.id.tv_name_hint, String.format(context.getResources().getString(R.string.lease_list_name_format),(helper.getLayoutPosition() + 1)));
		// Concatenating with "" picks the text overload of setText; a bare int would be read as a
		// string resource id.
		helper.setText(R.id.tv_count, "" + model.getNum());
	}
}
