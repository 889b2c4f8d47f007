/*
 * Binds each TeacherChangeModel.DataBean of a BaseQuickAdapter list into one row, showing its
 * date, the teacher's time and the target teacher's time in three text views of the caller's
 * layout.
 */
package com.draralia.teacher.china.module.attendance.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.change_work.TeacherChangeModel;

import java.util.List;

public class ApplyAndObjectAdapter extends BaseQuickAdapter<TeacherChangeModel.DataBean, BaseViewHolder> {
    private Context context;
    public ApplyAndObjectAdapter(int layoutResId, List<TeacherChangeModel.DataBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    /**
     * Called by the base adapter for each row it binds; the ids tv_dates, tv_time01 and tv_time02
     * must exist in the layout resource given to the constructor.
     */
    @Override
    protected void convert(BaseViewHolder helper, TeacherChangeModel.DataBean item) {
        helper.setText(R.id.tv_dates,item.getDate());
        helper.setText(R.id.tv_time01,item.getTeacher_time());
        helper.setText(R.id.tv_time02,item.getTarget_teacher_time());
    }
}
