/*
 * Fills one list row per class with its health-report state: whether the class has reported, the
 * class name with its student count, the check-in, normal and sick counts, and who submitted the
 * report and when.
 */
package com.draralia.teacher.china.module.health_attendance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.health_attendance.ManagerHealthBean;

import java.util.List;

/**
 *所有考勤
 */

public class AllHealthAttenanceAdapter extends BaseQuickAdapter<ManagerHealthBean.KlassesBean, BaseViewHolder>{
  private Context context;

  public AllHealthAttenanceAdapter(int layoutResId, List<ManagerHealthBean.KlassesBean> data, Context context) {
    super(layoutResId, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, ManagerHealthBean.KlassesBean item) {
    TextView tv_status = helper.getView(R.id.tv_status);
    RelativeLayout rvLayout = helper.getView(R.id.rl_layout);
    // A reported class shows gray status text and reveals the detail layout; an unreported one
    // uses the theme color and hides it.
    if (item.isSubmit_ornot()) {
      tv_status.setText(mContext.getResources().getString(R.string.all_health_has_report));
      tv_status.setTextColor(mContext.getResources().getColor(R.color.color_8c8c8c));
      rvLayout.setVisibility(View.VISIBLE);
    } else {
      tv_status.setText(mContext.getResources().getString(R.string.all_health_no_report));
      tv_status.setTextColor(mContext.getResources().getColor(R.color.theme_color));
      rvLayout.setVisibility(View.GONE);
    }
    // The format string receives the class name first and the student count second, so its
    // placeholders must follow that order.
    helper.setText(R.id.class_name,String.format(mContext.getResources().getString(R.string.health_no_attenance_num),item.getKlass(),item.getKlass_students_num()));
    helper.setText(R.id.num_05,String.valueOf(item.getNo_of_check_in()));
    helper.setText(R.id.num_06,String.valueOf(item.getNo_for_normal()));
    helper.setText(R.id.num_07,String.valueOf(item.getNo_for_sick()));
    helper.setText(R.id.tv_title_lease,String.format(mContext.getResources().getString(R.string.health_report_tea),item.getCommit_user()));
    helper.setText(R.id.tv_times,String.format(mContext.getResources().getString(R.string.health_report_tim),item.getCreated_time()));
  }
}
