/*
 * Binds each material name to a row and labels the row with its place in the list.
 */
package com.draralia.teacher.china.module.lease.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;

import java.util.List;

/**
 * Names of the materials of one application, each numbered "物品n" from 1.
 */
public class LeaseHistoryTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LeaseHistoryTitleAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);
        // The label comes from the lease_list_name_format resource with the layout position plus
        // one, so the third row, at position 2, shows 3.
        helper.setText(R.id.tv_name_hint, String.format(mContext.getResources().getString(R.string.lease_list_name_format),
                helper.getLayoutPosition() + 1));
    }
}
