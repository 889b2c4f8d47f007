/*
 * Lists the assessment subjects a record can be edited under. Each row shows the subject name and
 * exposes its edit area as a clickable child.
 */
package com.draralia.teacher.china.module.newrecord.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ThemeMoment;

import java.util.List;

/**
 * 观察记录 编辑主干
 */
public class ThemeSelectAdapter extends BaseQuickAdapter<ThemeMoment.AssessmentSubjectsBean, BaseViewHolder> {
    public ThemeSelectAdapter(int layoutResId, List<ThemeMoment.AssessmentSubjectsBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ThemeMoment.AssessmentSubjectsBean item) {
        helper.setText(R.id.tv_theme,item.getName());
        // Registers rl_edit so taps on it reach the adapter's item-child click listener instead of
        // the row click.
        helper.addOnClickListener(R.id.rl_edit);
    }
}
