/*
 * Shows each string of its list as the tv_hint text of a study_tour_detail_three_item row;
 * ShowDetailTwoAdapter uses it for the titles of selected options.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;

import java.util.List;

public class StudyTourDetailThreeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StudyTourDetailThreeAdapter(List<String> data) {
        super(R.layout.study_tour_detail_three_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        TextView tvHint=baseViewHolder.getView(R.id.tv_hint);
        tvHint.setText(s);
    }
}
