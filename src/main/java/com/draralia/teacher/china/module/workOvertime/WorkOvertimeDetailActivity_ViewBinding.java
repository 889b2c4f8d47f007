/*
 * Binds the fourteen views that the detail screen reads and writes, finding each one by id under a
 * root view and storing it in the matching activity field; unbind nulls every one of them.
 */
package com.draralia.teacher.china.module.workOvertime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class WorkOvertimeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private WorkOvertimeDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must be set before this constructor
   * runs.
   */
  @UiThread
  public WorkOvertimeDetailActivity_ViewBinding(WorkOvertimeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing under source or the view has another type, naming the
   * field in the message, so every id here must exist in the detail layout.
   */
  @UiThread
  public WorkOvertimeDetailActivity_ViewBinding(WorkOvertimeDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.tvAttendance = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'tvAttendance'", TextView.class);
    target.tvOvertimeReason = Utils.findRequiredViewAsType(source, R.id.tv_overtime_reason, "field 'tvOvertimeReason'", TextView.class);
    // This grid is the one initRecycle fills with approvers.
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    // This panel and llApprovedInfo are shown or hidden by the status switch in the activity.
    target.llApproveTeacher = Utils.findRequiredViewAsType(source, R.id.ll_approve_teacher, "field 'llApproveTeacher'", LinearLayout.class);
    target.tvApproveDate = Utils.findRequiredViewAsType(source, R.id.tv_approve_date, "field 'tvApproveDate'", TextView.class);
    target.tvApproveTeacher = Utils.findRequiredViewAsType(source, R.id.tv_approve_teacher, "field 'tvApproveTeacher'", TextView.class);
    target.llApprovedInfo = Utils.findRequiredViewAsType(source, R.id.ll_approved_info, "field 'llApprovedInfo'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOvertimeDetailActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these resets the activity must not touch these views, since each field is null.
    target.titleBar = null;
    target.tvName = null;
    target.tvTimeLength = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSchedule = null;
    target.tvAttendance = null;
    target.tvOvertimeReason = null;
    target.rvApprover = null;
    target.llApproveTeacher = null;
    target.tvApproveDate = null;
    target.tvApproveTeacher = null;
    target.llApprovedInfo = null;
    target.ivImage = null;
  }
}
