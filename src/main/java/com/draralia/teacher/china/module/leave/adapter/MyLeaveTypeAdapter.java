/*
 * Shows each leave type as a chip whose background and text colour follow the model's select flag.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;

import java.util.List;

/**
 * Leave type chips of the filter; the selected one is filled.
 */
public class MyLeaveTypeAdapter extends BaseQuickAdapter<ChildTypeModel, BaseViewHolder> {

    private Context context;

    public MyLeaveTypeAdapter(int layoutResId, List<ChildTypeModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildTypeModel item) {
        TextView name = helper.getView(R.id.tv_name);
        name.setText(item.getName());
        // Background and text colour are both set on every bind, for selected and unselected chips
        // alike, so a recycled row never keeps the previous chip's style. White text goes with the
        // filled background.
        name.setBackgroundResource(item.isSelect() ? R.drawable.bg_type_child_select : R.drawable.bg_type_child);
        name.setTextColor(context.getResources().getColor(item.isSelect() ? R.color.white : R.color.color_4d4d4d));
    }
}
