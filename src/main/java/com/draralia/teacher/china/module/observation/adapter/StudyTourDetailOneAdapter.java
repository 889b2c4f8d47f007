/*
 * Shows one card per answer option: its target name, then a nested vertical list built by
 * StudyTourDetailTwoAdapter from that option's own options list.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.observation.StudyTourDetailBean;

import java.util.List;

public class StudyTourDetailOneAdapter extends BaseQuickAdapter<StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX, BaseViewHolder> {

    private String[] modelColor = new String[]{"#F0E9FB", "#EEF7FD", "#F8F8DD", "#E9ECFD"};

    public StudyTourDetailOneAdapter(List<StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX> data) {
        super(R.layout.study_tour_detail_one_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX item) {
        TextView tvSelect = helper.getView(R.id.tv_select);
        tvSelect.setText(item.getTarget_name());
        RecyclerView rvMoc = helper.getView(R.id.rv_moment);
        // The option's nested options list goes to the inner adapter as it is, with no filtering
        // by selection. A new adapter is made on each bind, so recycled cards show the current
        // item.
        StudyTourDetailTwoAdapter studyTourDetailTwoAdapter = new StudyTourDetailTwoAdapter(item.getOptions());
        rvMoc.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the inner list leaves scrolling to the outer list.
        rvMoc.setNestedScrollingEnabled(false);
        rvMoc.setAdapter(studyTourDetailTwoAdapter);
    }

}
