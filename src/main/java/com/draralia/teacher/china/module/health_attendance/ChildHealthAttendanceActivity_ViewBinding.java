/*
 * Binds the views of the child health attendance screen to fields of ChildHealthAttendanceActivity
 * and sends clicks on six of them to the activity's onViewClicked. The constructor finds each view
 * in a source tree by resource id, casts it to its field's type and assigns it to the activity.
 * For each clickable view it also keeps its own reference, so that unbind can later detach the
 * listener. The constructor must run after the activity's layout is in place, and unbind may run
 * only once, because a second call throws.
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

public class ChildHealthAttendanceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private ChildHealthAttendanceActivity target;

  /**
   * The six View fields keep the clickable views so unbind can remove their listeners after the
   * target's own fields have been nulled.
   */
  private View tvPendingView;

  private View tvProcessedView;

  private View ibLastDayView;

  private View ibNextDayView;

  private View tvRefuseDetailView;

  private View tvDateView;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's content layout
   * can be found. The lookups below fail if the layout has not been set yet.
   */
  public ChildHealthAttendanceActivity_ViewBinding(ChildHealthAttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChildHealthAttendanceActivity_ViewBinding(final ChildHealthAttendanceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", SelectTitleBar.class);
    // Lookup and cast are split into two steps because this view also needs a listener. The
    // message names both the field and onViewClicked, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.tv_pending, "field 'tvPending' and method 'onViewClicked'");
    target.tvPending = Utils.castView(view, R.id.tv_pending, "field 'tvPending'", TextView.class);
    tvPendingView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly. Each doClick
    // passes the clicked view on, so the single onViewClicked method can tell the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_processed, "field 'tvProcessed' and method 'onViewClicked'");
    target.tvProcessed = Utils.castView(view, R.id.tv_processed, "field 'tvProcessed'", TextView.class);
    tvProcessedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are only assigned to the target, and no reference to them is
    // kept here.
    target.rvApproval = Utils.findRequiredViewAsType(source, R.id.rv_approval, "field 'rvApproval'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_last_day, "field 'ibLastDay' and method 'onViewClicked'");
    target.ibLastDay = Utils.castView(view, R.id.ib_last_day, "field 'ibLastDay'", ImageButton.class);
    ibLastDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_next_day, "field 'ibNextDay' and method 'onViewClicked'");
    target.ibNextDay = Utils.castView(view, R.id.ib_next_day, "field 'ibNextDay'", ImageButton.class);
    ibNextDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rgMain, rlStatusNum, rlAction and rlRl are cast to LinearLayout, so a layout that declares
    // them as another type fails here.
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
    tvRefuseDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
    target.titleRecords = Utils.findRequiredViewAsType(source, R.id.title_records, "field 'titleRecords'", TitleBar.class);
    target.rlRl = Utils.findRequiredViewAsType(source, R.id.rl_rl, "field 'rlRl'", LinearLayout.class);
    // The field name mDateTv differs from the id tv_date. Error messages use the field name.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mDateTv' and method 'onViewClicked'");
    target.mDateTv = Utils.castView(view, R.id.tv_date, "field 'mDateTv'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChildHealthAttendanceActivity target = this.target;
    // Reading the field into a local and clearing it first makes any later unbind call fail here,
    // before any fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field releases the activity's references to the view tree.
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

    // Each listener holds the final target captured by the constructor. Removing the listeners
    // drops the views' references back to the activity.
    tvPendingView.setOnClickListener(null);
    tvPendingView = null;
    tvProcessedView.setOnClickListener(null);
    tvProcessedView = null;
    ibLastDayView.setOnClickListener(null);
    ibLastDayView = null;
    ibNextDayView.setOnClickListener(null);
    ibNextDayView = null;
    tvRefuseDetailView.setOnClickListener(null);
    tvRefuseDetailView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
  }
}
