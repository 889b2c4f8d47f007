/*
 * Renders each step of an ability item with its title, its level name, a nested checklist of its
 * options and an optional example icon. Each bind builds a fresh LevelSonAdapter over a copy of
 * the step's option list. The copy holds the same option objects, so tapping an option flips the
 * selected flag on the shared model. The example icon opens a notice dialog holding the step's
 * example text.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.observation.AnalysisBean;
import com.draralia.teacher.china.module.observation.dialog.MedicineNoticeDialog;

import java.util.ArrayList;
import java.util.List;

public class LevelAdapter extends
    BaseQuickAdapter<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX, BaseViewHolder> {
  private List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX> data;
  private Context context;

  public LevelAdapter(int layoutResId, List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX> data, Context context) {
    super(layoutResId, data);
    this.context = context;
    this.data = data;
  }

  @Override
  protected void convert(BaseViewHolder helper, final AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX item) {
    helper.setText(R.id.tv_name, item.getTitle());
    helper.setText(R.id.level_name, item.getLevel_name());

    RecyclerView rvTypeSelect = helper.getView(R.id.rvr_type_select2);
    LevelSonAdapter madapter;
    List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX> madaperData = new ArrayList<>();
    // A step without options yields an empty checklist rather than handing null to the nested
    // adapter.
    if (item != null && item.getOptions() != null) {
      madaperData.addAll(item.getOptions());
    }
    madapter = new LevelSonAdapter(R.layout.observation_level_item_son, madaperData, context);
    // A tap toggles the option's selected flag and redraws the whole nested list so its check icon
    // updates; the change lives on the option bean itself and persists after this row is rebound.
    madapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX levelSonData = (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX)adapter.getItem(position);
        if (levelSonData.isSelected()){
          levelSonData.setSelected(false);
        }else {
          levelSonData.setSelected(true);
        }
        adapter.notifyDataSetChanged();
      }
    });
    rvTypeSelect.setLayoutManager(new LinearLayoutManager(mContext));
    rvTypeSelect.setAdapter(madapter);

    ImageView imageView = helper.getView(R.id.iv_tag);
    // The icon shows only when the step has a non-empty example, while its click listener is set
    // either way.
    if (TextUtils.isEmpty(item.getExample())){
      imageView.setVisibility(View.GONE);
    }else {
      imageView.setVisibility(View.VISIBLE);
    }
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        MedicineNoticeDialog.Builder builder = new MedicineNoticeDialog.Builder(mContext);
        builder.setContent(item.getExample());
        // The negative button only dismisses the dialog.
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        android.app.Dialog dialog = builder.create();
        dialog.show();
      }
    });
  }
}
