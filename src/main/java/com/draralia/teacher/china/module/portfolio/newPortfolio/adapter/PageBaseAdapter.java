/*
 * Shows a list of named entries as plain text cells and marks the selected ones by colour. Which
 * entry is selected is read from each bean's own flag, so callers change the selection in the data
 * and then refresh the adapter.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.portfolio.PageBaseBean;

import java.util.List;

public class PageBaseAdapter extends BaseQuickAdapter<PageBaseBean, BaseViewHolder> {

    private Context context;

    public PageBaseAdapter(int layoutResId, List<PageBaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PageBaseBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getName());
        // Both branches set text and background colours, so a recycled cell never keeps the
        // colours of the row it last showed.
        if (item.isSelect()) {
            tvName.setTextColor(context.getResources().getColor(R.color.white));
            tvName.setBackgroundColor(context.getResources().getColor(R.color.color_select_base));
        } else {
            tvName.setTextColor(context.getResources().getColor(R.color.black));
            tvName.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
        }
    }
}
