/*
 * Binds status tabs that each show a formatted count. The chosen tab gets theme color, 16sp text
 * and a visible add marker, and the rest are drawn in gray at 14sp.
 */
package com.draralia.teacher.china.module.portfoliov6.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.portfoliov6.StudentStatusBean;

import java.util.List;

public class StudentsStatusAdapter extends BaseQuickAdapter<StudentStatusBean, BaseViewHolder> {
    private Context context;

    public StudentsStatusAdapter(int layoutResId, List<StudentStatusBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentStatusBean item) {
        TextView tvChild = helper.getView(R.id.tv_child);
        // The name acts as the format pattern and num fills its placeholder, so a pattern "Done
        // %s" with num 3 reads "Done 3"; a name without a placeholder is shown as is.
        tvChild.setText(String.format(item.getName(), item.getNum()));
        TextView tvChildAdd = helper.getView(R.id.tv_child_add);
        if (item.isChoice()) {
            tvChildAdd.setVisibility(View.VISIBLE);
            // Colors here come from the base adapter's own context field rather than the one
            // stored by this class.
            tvChild.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            tvChild.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            tvChildAdd.setVisibility(View.GONE);
            tvChild.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tvChild.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }
}
