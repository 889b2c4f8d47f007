/*
 * Fills each row of a BaseQuickAdapter list from one ResultDetailBean.DataBean, setting four text
 * views by id. The layout id passed to the constructor must contain all four ids.
 */
package com.draralia.teacher.china.module.newsurvey.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.newsurvey.ResultDetailBean;

import java.util.List;

public class SurveyDetailDataAdapter extends BaseQuickAdapter<ResultDetailBean.DataBean, BaseViewHolder> {
    private Context context;

    public SurveyDetailDataAdapter(int layoutResId, List<ResultDetailBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultDetailBean.DataBean item) {
            // Name goes to tv_start_time, class name to tv_end_time, points to tv_use_fenshu and
            // filled date to tv_use_way; points go through String.valueOf because an int passed to
            // setText would be read as a string resource id.
            helper.setText(R.id.tv_start_time, item.getName())
                    .setText(R.id.tv_end_time, item.getKlass_name())
                    .setText(R.id.tv_use_fenshu, String.valueOf(item.getPoints()))
                    .setText(R.id.tv_use_way, item.getFilled_date());
    }
}
