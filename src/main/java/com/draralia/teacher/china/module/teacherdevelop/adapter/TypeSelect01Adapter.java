/*
 * Renders a row of parent category tabs, each labelled with the node's name and, for nonzero ids,
 * its count. The selected flag on each item decides whether the indicator is visible and how large
 * and dark the text is.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ParentTypeModel;

import java.util.List;

public class TypeSelect01Adapter extends BaseQuickAdapter<ParentTypeModel, BaseViewHolder> {


    private Context context;

    private List<ParentTypeModel> data;


    public TypeSelect01Adapter(int layoutResId, List<ParentTypeModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, ParentTypeModel item) {
        // A node with id 0 shows its bare name, while any other id appends the count in
        // parentheses. For example, name "Art", id 5 and count 12 give "Art(12)".
        helper.setText(R.id.tv_pending, item.getNode().getName() + (item.getNode().getId() == 0 ? "" : "(" + item.getNode().getCount() + ")"));
        // A selected item shows label_01 with black 16sp text. Otherwise the indicator is
        // INVISIBLE, keeping its space, and the text drops to grey 14sp, since setTextSize(float)
        // is in sp.
        if (item.isSelect()) {
            helper.getView(R.id.label_01).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_pending)).setTextColor(Color.parseColor("#000000"));
            ((TextView) helper.getView(R.id.tv_pending)).setTextSize(16);
        } else {
            helper.getView(R.id.label_01).setVisibility(View.INVISIBLE);
            ((TextView) helper.getView(R.id.tv_pending)).setTextColor(Color.parseColor("#666666"));
            ((TextView) helper.getView(R.id.tv_pending)).setTextSize(14);
        }
    }


}
