/*
 * Shows one card per evaluation item: its title, then a nested vertical list of only the selected
 * entries, gathered from two levels of sub lists and rendered by ShowDetailTwoAdapter. A new
 * nested adapter is built on each bind.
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

public class ShowDetailOneAdapter extends BaseQuickAdapter<AnalysisBean.DataBean.EvaluateInfoBean, BaseViewHolder> {

    private String[] modelColor = new String[]{"#F0E9FB", "#EEF7FD", "#F8F8DD", "#E9ECFD"};

    public ShowDetailOneAdapter(List<AnalysisBean.DataBean.EvaluateInfoBean> data) {
        super(R.layout.study_tour_detail_one_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnalysisBean.DataBean.EvaluateInfoBean item) {
        TextView tvSelect = helper.getView(R.id.tv_select);
        tvSelect.setText(item.getTitle());
        RecyclerView rvMoc= helper.getView(R.id.rv_moment);
        // Flattening works like this: if getSub() holds two groups of three entries and entries 1
        // and 2 of the first group plus entry 3 of the second are selected, beanList gets those
        // three in that order. getSub() and each group's getSub() must be non-null for the loops
        // to run.
        List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean> beanList=new ArrayList<>();
        for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX subBeanX : item.getSub()) {
            for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subBeanX.getSub()) {
                if(subBean.isSelected()){
                    beanList.add(subBean);
                }
            }
        }
        ShowDetailTwoAdapter studyTourDetailTwoAdapter = new ShowDetailTwoAdapter(beanList);
        rvMoc.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the inner list does not pass its scrolling on to the outer
        // scrolling list.
        rvMoc.setNestedScrollingEnabled(false);
        rvMoc.setAdapter(studyTourDetailTwoAdapter);
    }
}
