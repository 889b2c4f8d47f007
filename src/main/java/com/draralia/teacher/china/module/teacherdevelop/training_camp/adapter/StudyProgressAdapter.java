/*
 * Shows each class's name in one TextView, using the theme color for a selected class and gray for
 * the rest. Selection is read from the ClassModel on every bind, so a change shows after the row
 * is refreshed.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ClassModel;

import java.util.List;

public class StudyProgressAdapter extends BaseQuickAdapter<ClassModel, BaseViewHolder> {
    private Context context;
    private List<ClassModel> data;

    public StudyProgressAdapter(int layoutResId, List<ClassModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassModel item) {
        helper.setText(R.id.tv_pending, item.getName());
        // Each branch sets a color, so recycled rows are always repainted for their current item.
        if (item.isSelect()) {
            ((TextView) helper.getView(R.id.tv_pending)).setTextColor(mContext.getResources().getColor(R.color.theme_color));
        } else {
            ((TextView) helper.getView(R.id.tv_pending)).setTextColor(Color.parseColor("#595959"));
        }

    }
}
