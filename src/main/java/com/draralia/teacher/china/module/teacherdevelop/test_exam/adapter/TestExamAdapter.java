/*
 * Fills one row per exam of a lesson with its title, a submitted or unsubmitted status label, and
 * the action buttons that fit that status. The start button is enabled only when the hosting
 * lesson detail screen reports the lesson as finished; the host is reached by casting the context,
 * so the adapter must be created with one of the two lesson detail activities. Taps on the three
 * buttons are registered as child clicks for the owning screen to handle.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TestExamModel;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetailOfflineActivity;

import java.util.List;

public class TestExamAdapter extends BaseQuickAdapter<TestExamModel.DataBean.ExamsBean, BaseViewHolder> {

    /**
     * Same list that is passed to the base adapter.
     */
    private List<TestExamModel.DataBean.ExamsBean> data;
    private Context context;

    public TestExamAdapter(int layoutResId, @Nullable List<TestExamModel.DataBean.ExamsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TestExamModel.DataBean.ExamsBean item) {
        helper.setText(R.id.tv_lesson_description, item.getTitle());
        TextView tv_again_test = helper.getView(R.id.tv_again_test);
        TextView tv_look = helper.getView(R.id.tv_look);
        TextView tv_right_now = helper.getView(R.id.tv_right_now);
        // Submitted rows show look and retake and hide start; unsubmitted rows do the reverse.
        // Rows are recycled, so both branches set all three visibilities.
        if (item.isSubmit_status()) {
            ((TextView) helper.getView(R.id.tv_lesson_person)).setTextColor(context.getResources().getColor(R.color.color_8c8c8c));
            ((TextView) helper.getView(R.id.tv_lesson_person)).setText(mContext.getResources().getString(R.string.submitted));
            tv_look.setVisibility(View.VISIBLE);
            tv_look.setText(mContext.getResources().getString(R.string.exam_answer_look));
            tv_again_test.setVisibility(View.VISIBLE);
            tv_right_now.setVisibility(View.GONE);

        } else {
            ((TextView) helper.getView(R.id.tv_lesson_person)).setTextColor(Color.parseColor("#1D6D75"));
            ((TextView) helper.getView(R.id.tv_lesson_person)).setText(mContext.getResources().getString(R.string.exam_uncommit));
            tv_right_now.setVisibility(View.VISIBLE);
            tv_right_now.setText(mContext.getResources().getString(R.string.exam_right_now));
            tv_look.setVisibility(View.GONE);
            tv_again_test.setVisibility(View.GONE);
        }
        // Any context that is not LessonDetail2Activity is cast to LessonDetailOfflineActivity, so
        // only these two hosts are supported.
        if (context instanceof LessonDetail2Activity) {
            if (((LessonDetail2Activity) context).getLessonDetailModel().isIs_finished()) {
                // A finished lesson enables start with the normal background; an unfinished one
                // disables it with the grey background. This is set even when the button is
                // hidden.
                tv_right_now.setEnabled(true);
                tv_right_now.setBackgroundResource(R.drawable.test_exam_look_bg);
            } else {
                tv_right_now.setEnabled(false);
                tv_right_now.setBackgroundResource(R.drawable.test_exam_look_bg_grey);
            }
        } else {
            if (((LessonDetailOfflineActivity) context).getLessonDetailModel().isIs_finished()) {
                tv_right_now.setEnabled(true);
                tv_right_now.setBackgroundResource(R.drawable.test_exam_look_bg);
            } else {
                tv_right_now.setEnabled(false);
                tv_right_now.setBackgroundResource(R.drawable.test_exam_look_bg_grey);
            }
        }

        // These ids reach the adapter's child click listener, which the owning screen registers.
        helper.addOnClickListener(R.id.tv_again_test);
        helper.addOnClickListener(R.id.tv_look);
        helper.addOnClickListener(R.id.tv_right_now);

    }
}
