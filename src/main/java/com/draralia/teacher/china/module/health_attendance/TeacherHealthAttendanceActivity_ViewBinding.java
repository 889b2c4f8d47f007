/*
 * Looks up the activity's views by resource id in a root view, stores them in the activity's
 * fields, and sends taps on six of them to the activity's single onViewClicked method. Those six
 * are the pending, processed, previous day, next day, refuse detail and date views. They are also
 * kept in this object's own fields so that unbind can later detach their listeners. The binder
 * must be built after the activity's layout is in place. unbind works only once: it clears every
 * field it filled and drops the listeners.
 */
package com.draralia.teacher.china.module.health_attendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.SelectTitleBar;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 教师
 */
public class TeacherHealthAttendanceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private TeacherHealthAttendanceActivity target;

  /**
   * Views that carry a click listener, remembered only so unbind can remove those listeners after
   * the activity's fields are cleared.
   */
  private View viewTvDate;
  private View viewTvPending;
  private View viewTvProcessed;
  private View viewTvRefuseDetail;
  private View viewIbLastDay;
  private View viewIbNextDay;

  /**
   * Uses the window's decor view as the search root, so it has to run after the activity has set
   * its content view; otherwise the required lookups below find nothing and throw.
   */
  public TeacherHealthAttendanceActivity_ViewBinding(TeacherHealthAttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherHealthAttendanceActivity_ViewBinding(final TeacherHealthAttendanceActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type. A layout change therefore fails here at bind
    // time rather than later as a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", SelectTitleBar.class);
    View view;
    // Clickable views are fetched and cast in two steps so the same View can be assigned to the
    // typed field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_pending, "field 'tvPending' and method 'onViewClicked'");
    target.tvPending = Utils.castView(view, R.id.tv_pending, "field 'tvPending'", TextView.class);
    viewTvPending = view;
    // The debouncing listener ignores rapid repeated taps; every clickable view funnels into the
    // same onViewClicked method with itself as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_processed, "field 'tvProcessed' and method 'onViewClicked'");
    target.tvProcessed = Utils.castView(view, R.id.tv_processed, "field 'tvProcessed'", TextView.class);
    viewTvProcessed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvApproval = Utils.findRequiredViewAsType(source, R.id.rv_approval, "field 'rvApproval'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_last_day, "field 'ibLastDay' and method 'onViewClicked'");
    target.ibLastDay = Utils.castView(view, R.id.ib_last_day, "field 'ibLastDay'", ImageButton.class);
    viewIbLastDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_next_day, "field 'ibNextDay' and method 'onViewClicked'");
    target.ibNextDay = Utils.castView(view, R.id.ib_next_day, "field 'ibNextDay'", ImageButton.class);
    viewIbNextDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.label01 = Utils.findRequiredViewAsType(source, R.id.label_01, "field 'label01'", TextView.class);
    target.rl01 = Utils.findRequiredViewAsType(source, R.id.rl_01, "field 'rl01'", RelativeLayout.class);
    target.label02 = Utils.findRequiredViewAsType(source, R.id.label_02, "field 'label02'", TextView.class);
    target.rl02 = Utils.findRequiredViewAsType(source, R.id.rl_02, "field 'rl02'", RelativeLayout.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", LinearLayout.class);
    target.normalNum = Utils.findRequiredViewAsType(source, R.id.normal_num, "field 'normalNum'", TextView.class);
    target.abnormalNum = Utils.findRequiredViewAsType(source, R.id.abnormal_num, "field 'abnormalNum'", TextView.class);
    target.rlStatusNum = Utils.findRequiredViewAsType(source, R.id.rl_status_num, "field 'rlStatusNum'", LinearLayout.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "field 'tvRefuseDetail' and method 'onViewClicked'");
    target.tvRefuseDetail = Utils.castView(view, R.id.tv_refuse_detail, "field 'tvRefuseDetail'", TextView.class);
    viewTvRefuseDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
    target.titleRecords = Utils.findRequiredViewAsType(source, R.id.title_records, "field 'titleRecords'", TitleBar.class);
    target.rlRl = Utils.findRequiredViewAsType(source, R.id.rl_rl, "field 'rlRl'", LinearLayout.class);
    // The date view is bound to a field named mDateTv rather than one following its id; the
    // message string names that field for error reports.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mDateTv' and method 'onViewClicked'");
    target.mDateTv = Utils.castView(view, R.id.tv_date, "field 'mDateTv'", TextView.class);
    viewTvDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Can run only once: a second call finds target already null and throws instead of clearing
   * again.
   */
  @Override
  public void unbind() {
    TeacherHealthAttendanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, which both marks the binding as used and drops this object's hold on the
    // activity.
    this.target = null;

    target.titleBar = null;
    target.tvPending = null;
    target.tvProcessed = null;
    target.rvApproval = null;
    target.refreshLayout = null;
    target.ibLastDay = null;
    target.ibNextDay = null;
    target.rlTitleBar = null;
    target.label01 = null;
    target.rl01 = null;
    target.label02 = null;
    target.rl02 = null;
    target.rgMain = null;
    target.normalNum = null;
    target.abnormalNum = null;
    target.rlStatusNum = null;
    target.tvAgree = null;
    target.tvRefuseDetail = null;
    target.rlAction = null;
    target.titleRecords = null;
    target.rlRl = null;
    target.mDateTv = null;

    // Removing each listener breaks the chain from the view through the anonymous listener to the
    // captured activity; the view reference itself is then dropped.
    viewTvPending.setOnClickListener(null);
    viewTvPending = null;
    viewTvProcessed.setOnClickListener(null);
    viewTvProcessed = null;
    viewIbLastDay.setOnClickListener(null);
    viewIbLastDay = null;
    viewIbNextDay.setOnClickListener(null);
    viewIbNextDay = null;
    viewTvRefuseDetail.setOnClickListener(null);
    viewTvRefuseDetail = null;
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
  }
}
