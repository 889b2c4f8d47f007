/*
 * Draws one numbered cell per question flag: true gets the correct background, false the other
 * one, and the label is the cell's 1-based position.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;

import java.util.List;

public class TestExamResultAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {
    private Context context;

    public TestExamResultAdapter(int layoutResId, @Nullable List<Boolean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Boolean item) {
        TextView tv = helper.getView(R.id.tv_title_month);
        // The flag is unboxed here, so a null entry in the list would throw.
        if (item) {
            tv.setBackgroundResource(R.drawable.test_exam_correct_bg);
        } else {
            tv.setBackgroundResource(R.drawable.item_attenance_bg);
        }
        // Position 0 is labelled "1", so the fourth flag shows "4".
        helper.setText(R.id.tv_title_month, String.valueOf(helper.getLayoutPosition()+1));
    }
}
