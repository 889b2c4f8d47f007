/*
 * Renders child category entries as colored text, with one node shape drawn as a white-background
 * cell: id -100 with an empty name. Every other item gets no background, and a text color that
 * depends on its selected flag.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;
import com.draralia.teacher.china.util.StringUtil;

import java.util.List;

public class TypeSelectChildAdapter extends BaseQuickAdapter<ChildTypeModel, BaseViewHolder> {


    private Context context;

    private List<ChildTypeModel> data;


    public TypeSelectChildAdapter(int layoutResId, List<ChildTypeModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, ChildTypeModel item) {
        // An id of -100 and an empty name, as StringUtil.isEmpty judges it, select the
        // white-background cell with empty text.
        if (item.getNode().getId() == -100 && StringUtil.isEmpty(item.getNode().getName())) {
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_child_select_white);
            helper.setText(R.id.tv_name, item.getNode().getName());
        } else {
            // Clearing the background matters on recycled views: a cell that last showed the -100
            // node would otherwise keep its white background.
            helper.getView(R.id.tv_name).setBackground(null);
            // Selected text is #3D7EFF; unselected text is #4D4D4D.
            if (item.isSelect()) {
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#3D7EFF"));
            } else {
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#4D4D4D"));
            }

            // Same label rule as the other category adapters: nonzero ids append "(count)", and id
            // 0 shows only the name.
            helper.setText(R.id.tv_name, item.getNode().getName() + (item.getNode().getId() == 0 ? "" : "(" + item.getNode().getCount() + ")"));
        }
    }


}
