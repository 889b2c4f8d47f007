/*
 * Renders third-level category chips from ChildrenBean items with the same selected and unselected
 * chip styles as the second level, based on each item's isSelect flag. Unlike the second level,
 * there is no placeholder case.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.SpecialThreeTypeModel;

import java.util.List;

public class SpecialSelect03Adapter extends BaseQuickAdapter<SpecialThreeTypeModel.ChildrenBeanX.ChildrenBean, BaseViewHolder> {

    private Context context;
    private List<SpecialThreeTypeModel.ChildrenBeanX.ChildrenBean> data;

    public SpecialSelect03Adapter(int layoutResId, List<SpecialThreeTypeModel.ChildrenBeanX.ChildrenBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialThreeTypeModel.ChildrenBeanX.ChildrenBean item) {
        helper.setText(R.id.tv_name, item.getName());
        //设置选中状态
        if (item.isSelect()) {
            // Both branches set the background and the text color, so a recycled chip never keeps
            // the previous item's look. Selected chips get the highlighted background and the
            // colored text.
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_new_child_select);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#1d6d75"));

        } else {
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_child);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#666666"));
        }
    }
}
