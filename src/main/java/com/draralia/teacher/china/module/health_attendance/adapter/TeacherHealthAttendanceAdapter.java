/*
 * Renders a teacher's health check-in as a list row in the same way ChildHealthAttendanceAdapter
 * does for students: avatar and name, a status line chosen from the teacher's status list, and
 * temperature and situation lines. A null status list marks the teacher as not checked in and
 * hides the detail lines. An empty list shows the normal status in green. A non-empty list shows
 * the abnormal status with its entries spelled out.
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
import com.draralia.teacher.china.model.health_attendance.TeacherHealthBean;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

/**
 *老师
 */

public class TeacherHealthAttendanceAdapter extends BaseQuickAdapter<TeacherHealthBean.CheckInTeachersBean, BaseViewHolder> {
  private Context context;

  public TeacherHealthAttendanceAdapter(int layoutResId, List<TeacherHealthBean.CheckInTeachersBean> data, Context context) {
    super(layoutResId, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, TeacherHealthBean.CheckInTeachersBean item) {
    BitmapUtils.loadBitmap(mContext, item.getAvatar(), (CircleImageView) helper.getView(R.id.im_head), R.drawable.choice_students_default, R.drawable.choice_students_default);
    helper.setText(R.id.tv_name,item.getName());
    TextView tvStatus = helper.getView(R.id.tv_status);
    TextView tvTem = helper.getView(R.id.tv_tem);
    TextView tvSit = helper.getView(R.id.tv_sit);
    if (item.getTeacher_status() == null) {
      tvStatus.setText(mContext.getResources().getString(R.string.health_not_attenance));
      tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_8c8c8c));
      tvTem.setVisibility(View.GONE);
      tvSit.setVisibility(View.GONE);
    } else {
      // Visibility is restored here because the row may be a recycled one that was previously
      // hidden for a teacher without a check-in.
      tvTem.setVisibility(View.VISIBLE);
      tvSit.setVisibility(View.VISIBLE);
      if (item.getTeacher_status().isEmpty()) {
        tvStatus.setText(mContext.getResources().getString(R.string.attendance_normal));
        // Green is given as a literal color rather than a resource, unlike the gray and theme
        // colors used elsewhere in the row.
        tvStatus.setTextColor(Color.parseColor("#4BC57C"));
        tvTem.setTextColor(mContext.getResources().getColor(R.color.color_8c8c8c));
        tvSit.setTextColor(mContext.getResources().getColor(R.color.color_8c8c8c));
        tvSit.setText(String.format(mContext.getResources().getString(R.string.health_stu),mContext.getResources().getString(R.string.health_not_sit)));
        tvTem.setText(String.format(mContext.getResources().getString(R.string.health_tem),String.valueOf(item.getTemperature())));
      } else {
        tvStatus.setText(mContext.getResources().getString(R.string.health_error_status));
        tvStatus.setTextColor(mContext.getResources().getColor(R.color.theme_color));
        // Collects the teacher's status entries, each followed by a comma; the last comma is cut
        // off below, so ["x", "y"] yields "x,y".
        String student_status = "";
        for (String sta : item.getTeacher_status()) {
          student_status +=sta + ",";
        }
        // Only the joined entries and the temperature value sit inside the #FF7655 font tag; the
        // label before them keeps the view's current text color.
        tvSit.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.health_stu_clor)) + "<font color='#FF7655'>" + student_status.substring(0,student_status.length()-1) + "</font>"));
        tvTem.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.health_tem_clor)) + "<font color='#FF7655'>" + String.valueOf(item.getTemperature()) + "</font>" ));
      }
    }
  }

}
