/*
 * Binds one option row of a study tour detail: the option name goes to a text view, and the
 * option's steps fill a nested vertical list driven by StudyTourDetailThreeAdapter.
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

public class StudyTourDetailTwoAdapter extends BaseQuickAdapter<StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX.OptionsBean, BaseViewHolder> {


    public StudyTourDetailTwoAdapter(List<StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX.OptionsBean> data) {
        super(R.layout.study_tour_detail_two_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX.OptionsBean item) {

        // The row title is the option's name.
        helper.<TextView>getView(R.id.tv_hint).setText(item.getOption_name());
        RecyclerView rvMoment = helper.getView(R.id.rv_moment);

        // A new inner adapter and layout manager are built on every bind, so a recycled row does
        // not keep the steps of the option it showed before.
        StudyTourDetailThreeAdapter studyTourDetailThreeAdapter = new StudyTourDetailThreeAdapter(item.getSteps());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvMoment.setLayoutManager(layoutManager);
        // Nested scrolling is off so the inner list does not scroll on its own inside the outer
        // list.
        rvMoment.setNestedScrollingEnabled(false);
        rvMoment.setAdapter(studyTourDetailThreeAdapter);
    }
}
