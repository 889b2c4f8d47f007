/*
 * Wires EnrollmentListActivity's annotated fields to views looked up by id in the layout, and
 * forwards clicks on the time, intention and status rows to onViewClicked through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the lookup root. unbind
 * clears the fields and listeners and may run only once per instance.
 */
package com.draralia.teacher.china.module.enrollment_follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class EnrollmentListActivity_ViewBinding implements Unbinder {
  private EnrollmentListActivity target;

  /**
   * References kept only so unbind can detach their click listeners.
   */
  private View rlTimeView;
  private View rlYixiangView;
  private View rlStatusView;

  public EnrollmentListActivity_ViewBinding(EnrollmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnrollmentListActivity_ViewBinding(final EnrollmentListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvYixiang = Utils.findRequiredViewAsType(source, R.id.tv_yixiang, "field 'tvYixiang'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
    rlTimeView = view;
    // The debouncing listener drops a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yixiang, "method 'onViewClicked'");
    rlYixiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_status, "method 'onViewClicked'");
    rlStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EnrollmentListActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvDate = null;
    target.tvYixiang = null;
    target.tvStatus = null;
    target.rvList = null;
    target.refreshLayout = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    rlYixiangView.setOnClickListener(null);
    rlYixiangView = null;
    rlStatusView.setOnClickListener(null);
    rlStatusView = null;
  }
}
