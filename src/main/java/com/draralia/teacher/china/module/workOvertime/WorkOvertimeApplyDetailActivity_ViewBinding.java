/*
 * Connects the overtime detail activity's annotated fields and click handler to its layout through
 * ButterKnife. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it to the activity. For the four clickable views it also installs a debouncing listener
 * that forwards to onViewClicked. unbind reverses this: it clears every field, detaches the four
 * listeners and forbids a second call.
 */
package com.draralia.teacher.china.module.workOvertime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

/**
 * Holds the activity and its four clickable views so that unbind can undo everything the
 * constructor set.
 */
public class WorkOvertimeApplyDetailActivity_ViewBinding implements Unbinder {
  private WorkOvertimeApplyDetailActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View llStartTimeView;

  private View llEndTimeView;

  private View tvApproveView;

  private View tvRefuseView;

  @UiThread
  public WorkOvertimeApplyDetailActivity_ViewBinding(WorkOvertimeApplyDetailActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOvertimeApplyDetailActivity_ViewBinding(final WorkOvertimeApplyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing from the layout or the
    // view has another type, so the layout and the field types must agree.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.tvDateGrid = Utils.findRequiredViewAsType(source, R.id.tv_date_grid, "field 'tvDateGrid'", TextView.class);
    target.llDateGrid = Utils.findRequiredViewAsType(source, R.id.ll_date_grid, "field 'llDateGrid'", LinearLayout.class);
    target.tvDateAttendance = Utils.findRequiredViewAsType(source, R.id.tv_date_attendance, "field 'tvDateAttendance'", TextView.class);
    target.llDateAttendance = Utils.findRequiredViewAsType(source, R.id.ll_date_attendance, "field 'llDateAttendance'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // Views used by both a field and onViewClicked are found once, cast for the field, and kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    llStartTimeView = view;
    // A click on any debounced view ignores further clicks until the main thread runs the
    // re-enable it posted, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
    target.llTimeLength = Utils.findRequiredViewAsType(source, R.id.ll_time_length, "field 'llTimeLength'", LinearLayout.class);
    target.tvInputReason = Utils.findRequiredViewAsType(source, R.id.tv_input_reason, "field 'tvInputReason'", TextView.class);
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
    // Refuse and approve both route to onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onViewClicked'");
    target.tvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    tvRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approve, "field 'tvApprove' and method 'onViewClicked'");
    target.tvApprove = Utils.castView(view, R.id.tv_approve, "field 'tvApprove'", TextView.class);
    tvApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOvertimeApplyDetailActivity target = this.target;
    // Because the first call clears target, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no views after unbinding.
    target.titleBar = null;
    target.tvDate = null;
    target.llDate = null;
    target.tvDateGrid = null;
    target.llDateGrid = null;
    target.tvDateAttendance = null;
    target.llDateAttendance = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.tvTimeLength = null;
    target.llTimeLength = null;
    target.tvInputReason = null;
    target.rvApprover = null;
    target.svData = null;
    target.tvRefuse = null;
    target.tvApprove = null;
    target.llBtn = null;
    target.rlMain = null;

    // Listeners are removed so the views no longer reach target through their click handlers.
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
    tvApproveView.setOnClickListener(null);
    tvApproveView = null;
  }
}
