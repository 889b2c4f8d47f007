/*
 * Binds each student's daily health check-in to a list row: avatar and name, then a status line
 * whose text and color come from the student's status list, plus temperature and situation lines.
 * A null list means no check-in and hides the two detail lines. An empty list means normal. A list
 * with entries means abnormal, and those entries are shown in an accent color.
 */
package com.draralia.teacher.china.module.health_attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.health_attendance.ChildHealthBean;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

/**
 *学生
 */

public class ChildHealthAttendanceAdapter extends BaseQuickAdapter<ChildHealthBean.CheckInStudentsBean, BaseViewHolder>{
  private Context context;

  public ChildHealthAttendanceAdapter(int layoutResId, List<ChildHealthBean.CheckInStudentsBean> data, Context context) {
    super(layoutResId, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, ChildHealthBean.CheckInStudentsBean item) {
    BitmapUtils.loadBitmap(mContext, item.getAvatar(), (CircleImageView) helper.getView(R.id.im_head), R.drawable.choice_students_default, R.drawable.choice_students_default);
    helper.setText(R.id.tv_name,item.getName());
    TextView tvStatus = helper.getView(R.id.tv_status);
    TextView tvTem = helper.getView(R.id.tv_tem);
    TextView tvSit = helper.getView(R.id.tv_sit);
    if (item.getStudent_status() == null) {
      tvStatus.setText(mContext.getResources().getString(R.string.health_not_attenance));
      tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_8c8c8c));
      tvTem.setVisibility(View.GONE);
      tvSit.setVisibility(View.GONE);
    } else {
      // Both lines are made visible again because a recycled row may have had them hidden for a
      // student without a check-in.
      tvTem.setVisibility(View.VISIBLE);
      tvSit.setVisibility(View.VISIBLE);
      if (item.getStudent_status().isEmpty()) {
        tvStatus.setText(mContext.getResources().getString(R.string.attendance_normal));
        // Normal rows reset both detail lines to gray, and the situation line shows the fixed
        // health_not_sit text inside the health_stu format.
        tvStatus.setTextColor(Color.parseColor("#4BC57C"));
        tvTem.setTextColor(mContext.getResources().getColor(R.color.color_8c8c8c));
        tvSit.setTextColor(mContext.getResources().getColor(R.color.color_8c8c8c));
        tvSit.setText(String.format(mContext.getResources().getString(R.string.health_stu),mContext.getResources().getString(R.string.health_not_sit)));
        tvTem.setText(String.format(mContext.getResources().getString(R.string.health_tem),String.valueOf(item.getTemperature())));
      } else {
        tvStatus.setText(mContext.getResources().getString(R.string.health_error_status));
        tvStatus.setTextColor(mContext.getResources().getColor(R.color.theme_color));
        String student_status = "";
        // Entries are joined with a trailing comma that the substring then removes, e.g. ["a",
        // "b"] becomes "a,b," and then "a,b". The list is non-empty in this branch, so there is
        // always at least one character to cut.
        for (String sta : item.getStudent_status()) {
          student_status +=sta + ",";
        }
        // Html.fromHtml renders the label followed by the joined entries wrapped in a font tag
        // colored #FF7655; only the wrapped part takes that color.
        tvSit.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.health_stu_clor)) + "<font color='#FF7655'>" + student_status.substring(0,student_status.length()-1) + "</font>"));
        tvTem.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.health_tem_clor)) + "<font color='#FF7655'>" + String.valueOf(item.getTemperature()) + "</font>" ));
      }
    }
  }
}
