/*
 * Shows one row per past attempt of an exam: the score, put into the exam_get_score format string,
 * and the creation time text.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TestExamHistoryModel;

import java.util.List;

public class TestExamHistoryAdapter extends BaseQuickAdapter<TestExamHistoryModel.DataBean, BaseViewHolder> {

    private Context context;


    public TestExamHistoryAdapter(int layoutResId, @Nullable List<TestExamHistoryModel.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TestExamHistoryModel.DataBean item) {
        helper.setText(R.id.tv_point, String.format(mContext.getResources().getString(R.string.exam_get_score), item.getScore()));
        // The time is shown exactly as the model holds it, with no parsing or formatting.
        helper.setText(R.id.tv_time, item.getCreate_time());
    }
}
