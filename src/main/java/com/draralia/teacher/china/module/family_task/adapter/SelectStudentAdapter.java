/*
 * Lists student names, each followed by the separator 、, so consecutive items read as one run of
 * names.
 */
package com.draralia.teacher.china.module.family_task.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;

import java.util.List;

public class SelectStudentAdapter extends BaseQuickAdapter<Student, BaseViewHolder> {

    private Context context;

    public SelectStudentAdapter(@LayoutRes int layoutResId, @Nullable List<Student> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Student item) {
        // Every name gets the separator, the last one included.
        helper.setText(R.id.tv_obj_title, item.getStudentName() + "、");
    }
}
