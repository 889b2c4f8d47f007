/*
 * Displays a numbered checklist of a step's options and draws each row's check icon from the
 * option's selected flag; whoever handles item clicks toggles that flag.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.observation.AnalysisBean;

import java.util.List;

public class LevelSonAdapter extends
    BaseQuickAdapter<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX, BaseViewHolder> {
  private List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX> data;
  private Context context;

  public LevelSonAdapter(int layoutResId, List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX> data, Context context) {
    super(layoutResId, data);
    this.context = context;
    this.data = data;
  }

  @Override
  protected void convert(BaseViewHolder helper, final AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX levelSonData) {
    // Numbers start at one from the layout position, so the first row reads "1." and the fourth
    // reads "4.".
    helper.setText(R.id.tv_num, helper.getLayoutPosition() + 1 + ".");
    helper.setText(R.id.tv_name, levelSonData.getTitle());
    // Both branches set the icon, so a recycled row never keeps the previous option's state.
    if (levelSonData.isSelected()){
      helper.getView(R.id.iv_tag).setBackgroundResource(R.drawable.analysis_choice);
    }else {
      helper.getView(R.id.iv_tag).setBackgroundResource(R.drawable.analysis_unchoice);
    }
  }
}
