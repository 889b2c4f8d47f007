/*
 * A ButterKnife view binding for WorkExchangeDetailActivity. The constructor looks up each view by
 * its id under a root view and assigns it to the matching activity field. unbind clears those
 * fields and the stored target, and it can run only once. The views are found only if the
 * activity's layout is already in place.
 */
package com.draralia.teacher.china.module.workExchange;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class WorkExchangeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and null afterwards marks the bindings as cleared.
   */
  private WorkExchangeDetailActivity target;

  public WorkExchangeDetailActivity_ViewBinding(WorkExchangeDetailActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WorkExchangeDetailActivity_ViewBinding(WorkExchangeDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name appears in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.tvAttendance = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'tvAttendance'", TextView.class);
    target.tvExchangeReason = Utils.findRequiredViewAsType(source, R.id.tv_exchange_reason, "field 'tvExchangeReason'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.ivImageData = Utils.findRequiredViewAsType(source, R.id.iv_image_data, "field 'ivImageData'", ImageView.class);
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    target.llApproveTeacher = Utils.findRequiredViewAsType(source, R.id.ll_approve_teacher, "field 'llApproveTeacher'", LinearLayout.class);
    target.tvApproveDate = Utils.findRequiredViewAsType(source, R.id.tv_approve_date, "field 'tvApproveDate'", TextView.class);
    target.tvApproveTeacher = Utils.findRequiredViewAsType(source, R.id.tv_approve_teacher, "field 'tvApproveTeacher'", TextView.class);
    target.llApprovedInfo = Utils.findRequiredViewAsType(source, R.id.ll_approved_info, "field 'llApprovedInfo'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkExchangeDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be released along with the layout.
    target.titleBar = null;
    target.tvName = null;
    target.tvTimeLength = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSchedule = null;
    target.tvAttendance = null;
    target.tvExchangeReason = null;
    target.tvNoData = null;
    target.ivImageData = null;
    target.rvApprover = null;
    target.llApproveTeacher = null;
    target.tvApproveDate = null;
    target.tvApproveTeacher = null;
    target.llApprovedInfo = null;
    target.ivImage = null;
  }
}
