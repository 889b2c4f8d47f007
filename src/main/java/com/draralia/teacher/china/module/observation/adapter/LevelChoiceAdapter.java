/*
 * Lists option titles read-only: each row shows only the option's title, with no selection state
 * and no click handling of its own. The expandable options adapter uses it to show the options it
 * has gathered as selected.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.observation.AnalysisBean;

import java.util.List;

public class LevelChoiceAdapter extends
    BaseQuickAdapter<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX, BaseViewHolder> {
  private List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX> data;
  private Context context;

  public LevelChoiceAdapter(int layoutResId, List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX> data, Context context) {
    super(layoutResId, data);
    this.context = context;
    this.data = data;
  }

  @Override
  protected void convert(BaseViewHolder helper, final AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX levelSonData) {
    // Only the title is bound; anything else in the row layout keeps its inflated content.
    helper.setText(R.id.tv_name, levelSonData.getTitle());
  }
}
