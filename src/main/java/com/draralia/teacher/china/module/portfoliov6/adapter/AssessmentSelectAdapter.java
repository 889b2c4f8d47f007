/*
 * Renders each assessment row of a quick-adapter list as a name plus a selection icon, choosing
 * the icon from the item's isSelect flag.
 */
package com.draralia.teacher.china.module.portfoliov6.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.AssessmentModel;

import java.util.List;

public class AssessmentSelectAdapter extends BaseQuickAdapter<AssessmentModel.YearsBean.AssessmentsBean, BaseViewHolder> {
    public AssessmentSelectAdapter(int layoutResId, @Nullable List<AssessmentModel.YearsBean.AssessmentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssessmentModel.YearsBean.AssessmentsBean item) {
        ImageView ivSelect = helper.getView(R.id.iv_select);
        // Both branches set the icon, so a recycled row never keeps the previous item's selection
        // image.
        if (item.isSelect()) {
            ivSelect.setImageResource(R.drawable.btn_select_s);
        } else {
            ivSelect.setImageResource(R.drawable.icon_style_unselect);
        }
        helper.setText(R.id.tv_name, item.getName());
    }
}
