/*
 * Fills type tabs with their names; the selected tab gets larger, darker text and a visible bottom
 * bar. Every style is set in both branches, so a recycled tab never keeps another tab's look.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.TypeModel;

import java.util.List;

public class CourseCenterTypeAdapter extends BaseQuickAdapter<TypeModel, BaseViewHolder> {

    private Context context;

    public CourseCenterTypeAdapter(int layoutResId, List<TypeModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeModel item) {
        helper.setText(R.id.tv_name, item.getName());
        // Selected means 16 sp text, color_1a1a1a and the bar shown; unselected means 15 sp text,
        // color_4d4d4d and the bar gone.
        if (item.isSelect()) {
            ((TextView) helper.getView(R.id.tv_name)).setTextSize(16);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            helper.getView(R.id.view_bottom).setVisibility(View.VISIBLE);
        } else {
            ((TextView) helper.getView(R.id.tv_name)).setTextSize(15);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.color_4d4d4d));
            helper.getView(R.id.view_bottom).setVisibility(View.GONE);

        }
    }
}
