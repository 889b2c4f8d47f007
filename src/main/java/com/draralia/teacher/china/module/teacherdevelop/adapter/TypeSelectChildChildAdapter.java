/*
 * Renders third-level category entries as plain text labels, colored by each item's selected flag.
 * There is no background and no special node case.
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

public class TypeSelectChildChildAdapter extends BaseQuickAdapter<ChildTypeModel, BaseViewHolder> {


    private Context context;

    private List<ChildTypeModel> data;


    public TypeSelectChildChildAdapter(int layoutResId, List<ChildTypeModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, ChildTypeModel item) {
        // The count is appended in parentheses only for nonzero ids. For example, id 2 and count 9
        // give "name(9)", while id 0 gives "name".
        helper.setText(R.id.tv_name, item.getNode().getName() + (item.getNode().getId() == 0 ? "" : "(" + item.getNode().getCount() + ")"));
        // Only the text color changes with selection: #3D7EFF when selected, #4D4D4D otherwise.
        if (item.isSelect()) {
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#3D7EFF"));
        } else {
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#4D4D4D"));
        }
    }


}
