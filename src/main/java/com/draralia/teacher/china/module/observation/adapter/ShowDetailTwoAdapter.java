/*
 * Shows one selected sub entry: its title, then a nested vertical list of the titles of every
 * selected option across all of its steps, rendered as plain strings by
 * StudyTourDetailThreeAdapter. A new nested adapter is built on each bind.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.observation.AnalysisBean;

import java.util.ArrayList;
import java.util.List;

public class ShowDetailTwoAdapter extends BaseQuickAdapter<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean, BaseViewHolder> {

    public ShowDetailTwoAdapter(List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean> data) {
        super(R.layout.study_tour_detail_two_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean) {
        TextView tvHint=baseViewHolder.getView(R.id.tv_hint);
        tvHint.setText(subBean.getTitle());
        RecyclerView rvMoc= baseViewHolder.getView(R.id.rv_moment);
        // Titles keep step order and then option order. With step A holding options x (selected)
        // and y (not), and step B holding z (selected), the list becomes ["x", "z"]. getSteps()
        // and each step's getOptions() must be non-null.
        List<String> titles=new ArrayList<String>();
        for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX stepsBeanXX : subBean.getSteps()) {
            for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX optionsBeanXX : stepsBeanXX.getOptions()) {
                if(optionsBeanXX.isSelected()){
                    titles.add(optionsBeanXX.getTitle());
                }
            }
        }
        StudyTourDetailThreeAdapter studyTourDetailThreeAdapter=new StudyTourDetailThreeAdapter(titles);
        rvMoc.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the inner list leaves scrolling to the outer list.
        rvMoc.setNestedScrollingEnabled(false);
        rvMoc.setAdapter(studyTourDetailThreeAdapter);
    }

}
