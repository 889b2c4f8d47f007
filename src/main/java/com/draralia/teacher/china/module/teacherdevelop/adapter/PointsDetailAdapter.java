/*
 * Lists point history entries, each with a signed value, a description and a date line, and the
 * action type decides the sign and color of the value.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.PointsDetailBean;

import java.util.List;

public class PointsDetailAdapter extends BaseQuickAdapter<PointsDetailBean.DetailBean, BaseViewHolder> {
    private Context context;
    public PointsDetailAdapter(int layoutResId, List<PointsDetailBean.DetailBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsDetailBean.DetailBean item) {
        TextView textView_value = helper.getView(R.id.tv_value);
        if (item.getAction_type() == 4) {//兑换类型，显示负分
            textView_value.setTextColor(context.getResources().getColor(R.color.color_999999));
            // For example, a value of 20 shows as -20 here and as +20 in the other branch.
            textView_value.setText("-" + item.getValue());
        } else {
            textView_value.setTextColor(context.getResources().getColor(R.color.color_3D7EFF));
            helper.setText(R.id.tv_value, "+" + item.getValue());
        }
        helper.setText(R.id.tv_lesson_description, item.getDescription());
        // The date label resource is put in front of created_time by plain concatenation, with no
        // format placeholder.
        helper.setText(R.id.tv_lesson_person, mContext.getResources().getString(R.string.date) + item.getCreated_time());

    }

}
