/*
 * Renders second-level category chips from ChildrenBeanX items, drawing selected and unselected
 * chips with different backgrounds and text colors taken from each item's isSelect flag. One
 * placeholder case gets a plain white chip instead.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.SpecialThreeTypeModel;
import com.draralia.teacher.china.util.StringUtil;

import java.util.List;

public class SpecialSelect02Adapter extends BaseQuickAdapter<SpecialThreeTypeModel.ChildrenBeanX, BaseViewHolder> {

    private Context context;
    private List<SpecialThreeTypeModel.ChildrenBeanX> data;

    public SpecialSelect02Adapter(int layoutResId, List<SpecialThreeTypeModel.ChildrenBeanX> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialThreeTypeModel.ChildrenBeanX item) {

        // An item with id -100 and a name that StringUtil.isEmpty reports as empty gets the white
        // background and no selection styling. Its text color is not set here, so it keeps
        // whatever the recycled view had.
        if (item.getId()==-100&&StringUtil.isEmpty(item.getName())){
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_child_select_white);
            helper.setText(R.id.tv_name, item.getName());
        }else {
            //设置选中状态
            if (item.isSelect()) {
                // Selection is read from the item on every bind, so toggling isSelect and
                // notifying the adapter restyles the chip.
                helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_new_child_select);
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#1d6d75"));

            } else {
                helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_child);
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#666666"));
            }
            helper.setText(R.id.tv_name, item.getName());
        }


    }
}
