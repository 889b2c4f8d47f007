/*
 * Renders child category chips with the name and count as the label, styled by each item's
 * selected flag. There is no special case for any particular node.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;

import java.util.List;

public class TypeSelect03Adapter extends BaseQuickAdapter<ChildTypeModel, BaseViewHolder> {

    private Context context;

    private List<ChildTypeModel> data;


    public TypeSelect03Adapter(int layoutResId, List<ChildTypeModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, ChildTypeModel item) {
        // Id 0 shows just the name; any other id adds the count in parentheses. For example,
        // "Music" with count 4 gives "Music(4)".
        helper.setText(R.id.tv_name, item.getNode().getName() + (item.getNode().getId() == 0 ? "" : "(" + item.getNode().getCount() + ")"));
        // Both background and text color are set on each branch, so a recycled chip always matches
        // its current item's selection.
        if (item.isSelect()) {
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_new_child_select);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#1d6d75"));
        } else {
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_child);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#666666"));

        }
    }


}
