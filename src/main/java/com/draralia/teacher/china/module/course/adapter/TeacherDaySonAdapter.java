/*
 * Sets the title and the status for each node in a day's list, reading different fields depending
 * on kind. Kind 0 reads show_name and content_status, while kind 1 reads name and status. Each
 * recognized status maps to one of four text resources, each paired with its own text color. Any
 * other kind or status leaves the views untouched, so a recycled holder keeps the previous row's
 * title or status.
 */
package com.draralia.teacher.china.module.course.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.course.TeacherPlanBean;

import java.util.List;

public class TeacherDaySonAdapter extends BaseQuickAdapter<TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean.NodesBean, BaseViewHolder> {

    private Context context;

    public TeacherDaySonAdapter(int layoutResId, List<TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean.NodesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean.NodesBean item) {

        if (item.getKind() == 0) {
            helper.setText(R.id.tv_obj_title, item.getShow_name());
            // content_status runs from 0 to 3 in order, mapping to the uncommit, wait, approve and
            // rejected resources.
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
        } else if (item.getKind() == 1) {
            helper.setText(R.id.tv_obj_title, item.getName());
            // Status codes for kind 1 differ from those for kind 0: 0 is uncommit, 2 is wait, 1 is
            // approve and 4 is rejected, while 3 sets nothing. For example, status 2 here shows
            // txt_course_week_wait in the same color as content_status 1 for kind 0.
            if (item.getStatus() == 0) {
                helper.setText(R.id.tv_obj_status, R.string.txt_course_status_uncommit);
                helper.setTextColor(R.id.tv_obj_status, Color.parseColor("#8C8C8C"));
            } else if (item.getStatus() == 2) {
                helper.setText(R.id.tv_obj_status, R.string.txt_course_week_wait);
                helper.setTextColor(R.id.tv_obj_status, Color.parseColor("#FA8C16"));
            } else if (item.getStatus() == 1) {
                helper.setText(R.id.tv_obj_status, R.string.txt_course_week_approve);
                helper.setTextColor(R.id.tv_obj_status, Color.parseColor("#73D13D"));
            } else if (item.getStatus() == 4) {
                helper.setText(R.id.tv_obj_status, R.string.txt_course_week_rejected);
                helper.setTextColor(R.id.tv_obj_status, Color.parseColor("#F5222D"));
            }
        }

    }
}
