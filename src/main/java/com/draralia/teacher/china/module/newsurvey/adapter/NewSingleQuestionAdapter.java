/*
 * Binds each survey Option to a row that shows only its name, with no input or selection state.
 */
package com.draralia.teacher.china.module.newsurvey.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.SurveyWriteDetail;

import java.util.List;

public class NewSingleQuestionAdapter extends BaseQuickAdapter<SurveyWriteDetail.Option, BaseViewHolder> {

    private Context context;

    public NewSingleQuestionAdapter(int layoutResId, List<SurveyWriteDetail.Option> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyWriteDetail.Option item) {
        helper.setText(R.id.tv_blog_content, item.getName());
    }
}
