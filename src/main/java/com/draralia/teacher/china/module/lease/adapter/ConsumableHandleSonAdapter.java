/*
 * Binds one item of a consumable record as a row of ConsumableHandleAdapter's nested list, showing
 * its name, a numbered hint and its quantity.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ConsumableHandleModel;

import java.util.List;

/**
 * 易耗品领用 采购申请 子适配器
 */

public class ConsumableHandleSonAdapter extends BaseQuickAdapter<ConsumableHandleModel.DataBean.ItemsBean, BaseViewHolder> {
	public ConsumableHandleSonAdapter(int layoutResID, List<ConsumableHandleModel.DataBean.ItemsBean> lst) {
		super(layoutResID, lst);
	}

	@Override
	protected void convert(final BaseViewHolder helper, ConsumableHandleModel.DataBean.ItemsBean model) {
		// The Context is taken from a bound view, so the constructor needs none.
		Context context = helper.getView(R.id.tv_title).getContext();
		helper.setText(R.id.tv_title, model.getName());
		// The hint number is the layout position plus one, so the first item reads 1.
		helper.setText(R.id.tv_name_hint, String.format(context.getResources().getString(R.string.lease_list_name_format),(helper.getLayoutPosition() + 1)));
		// Prefixing "" turns the number into text; passing a bare int would make setText treat it
		// as a string resource id.
		helper.setText(R.id.tv_count, "" + model.getNum());
	}
}
