/*
 * Lists the plan's weeks, with each row showing a numbered week label, the start-to-end day range
 * and a background that marks the chosen week.
 */
package com.draralia.teacher.china.module.course.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.course.TeacherPlanBean;

import java.util.List;

public class TeacherWeekAdapter extends BaseQuickAdapter<TeacherPlanBean.DataBean.CategoryBean, BaseViewHolder> {

    private Context context;

    public TeacherWeekAdapter(int layoutResId, List<TeacherPlanBean.DataBean.CategoryBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherPlanBean.DataBean.CategoryBean item) {

        // The week number is the row's layout position plus one, formatted into
        // txt_course_week_format, so row 0 reads as week 1. It follows the row's position, not any
        // field of the item.
        helper.setText(R.id.week_tv, String.format(context.getResources().getString(R.string.txt_course_week_format), helper.getLayoutPosition() + 1));
        helper.setText(R.id.week_surround_tv, item.getStart_day() + "-" + item.getEnd_day());
        LinearLayout linearLayout = helper.getView(R.id.choice_ll);

        // Both branches set a background so a recycled row drops any stale selection styling.
        if (item.isChoice()) {
            linearLayout.setBackgroundResource(R.drawable.teacher_plan_week_select);
        } else {
            linearLayout.setBackgroundResource(R.drawable.teacher_plan_week_unselect);
        }
    }
}
