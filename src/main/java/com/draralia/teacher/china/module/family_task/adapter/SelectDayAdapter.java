/*
 * Shows day cells, each with a date label and a completed-over-total student count, coloured by
 * state. BaseQuickAdapter calls convert for each DaysStatusBean. A selected day gets one colour
 * scheme. An unselected day with at least one completion gets a second, and an unselected day with
 * none gets a third.
 */
package com.draralia.teacher.china.module.family_task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.family_task.FamilyListResultsBean;

import java.util.List;

public class SelectDayAdapter extends BaseQuickAdapter<FamilyListResultsBean.DaysStatusBean, BaseViewHolder> {

    /**
     * Used for the count format string and the text colours.
     */
    private Context context;

    public SelectDayAdapter(@LayoutRes int layoutResId, @Nullable List<FamilyListResultsBean.DaysStatusBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyListResultsBean.DaysStatusBean item) {
        TextView textView = helper.getView(R.id.tv_date);
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
        // A date longer than five characters keeps only its last five; a ten-character value
        // yields its final five. A null date leaves the label's text as it was.
        if (null != item.getDate() && item.getDate().length() > 5) {
            textView.setText(item.getDate().substring(item.getDate().length() - 5));
        } else if (null != item.getDate()) {
            textView.setText(item.getDate());
        }
        // Same two-value format as the task list: completed count, then total count.
        helper.setText(R.id.tv_count, String.format(context.getString(R.string.family_task_student_count),
                String.valueOf(item.getComplete_num()), String.valueOf(item.getTotal_num())));
        // Selection takes precedence, so a selected day uses the selected colours whatever its
        // completion count.
        if (item.isSelect()) {
            gradientDrawable.setColor(Color.parseColor("#FF6A59"));
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Unselected days are told apart by whether anyone has completed that day.
            if (item.getComplete_num() != 0) {
                gradientDrawable.setColor(Color.parseColor("#fff3ef"));
                textView.setTextColor(context.getResources().getColor(R.color.color_fb7757));
            } else {
                gradientDrawable.setColor(Color.parseColor("#f5f5f5"));
                textView.setTextColor(context.getResources().getColor(R.color.color_8c8c8c));
            }
        }

    }
}
