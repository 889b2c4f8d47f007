/*
 * Binds each weekly node the same way TeacherDaySonAdapter binds kind 0. The title comes from
 * show_name, and the status label's text resource and color follow content_status. Only kind 0 is
 * handled. For any other kind, or a content_status outside 0 to 3, convert sets nothing, so a
 * recycled row shows whatever the previous item left.
 */
package com.draralia.teacher.china.module.course.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.course.TeacherPlanBean;

import java.util.List;

public class TeacherDayUpAdapter extends BaseQuickAdapter<TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean, BaseViewHolder> {

    private Context context;

    public TeacherDayUpAdapter(int layoutResId, List<TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean item) {

        if (item.getKind() == 0) {
            helper.setText(R.id.tv_obj_title, item.getShow_name());
            // The mapping is 0 uncommit, 1 wait, 2 approve and 3 rejected. Each case sets the text
            // and the color together so the two always match.
            if (item.getContent_status() == 0) {
                helper.setText(R.id.tv_obj_status, R.string.txt_course_status_uncommit);
                helper.setTextColor(R.id.tv_obj_status, Color.parseColor("#8C8C8C"));
            } else if (item.getContent_status() == 1) {
                helper.setText(R.id.tv_obj_status, R.string.txt_course_week_wait);
                helper.setTextColor(R.id.tv_obj_status, Color.parseColor("#FA8C16"));
            } else if (item.getContent_status() == 2) {
                helper.setText(R.id.tv_obj_status, R.string.txt_course_week_approve);
                helper.setTextColor(R.id.tv_obj_status, Color.parseColor("#73D13D"));
            } else if (item.getContent_status() == 3) {
                helper.setText(R.id.tv_obj_status, R.string.txt_course_week_rejected);
                helper.setTextColor(R.id.tv_obj_status, Color.parseColor("#F5222D"));
            }
        }
    }
}
