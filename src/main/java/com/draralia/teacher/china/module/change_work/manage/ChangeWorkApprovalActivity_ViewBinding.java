/*
 * Connects ChangeWorkApprovalActivity to its layout. The two-argument constructor finds each view
 * by ID under a root, casts it to the field's type and assigns it. It attaches debouncing click
 * listeners to the pending tab, the processed tab and the date label, and all three forward to
 * onViewClicked. The one-argument constructor uses the window's decor view as that root, so the
 * layout must already be set. unbind clears every field and listener and may run only once.
 */
package com.draralia.teacher.china.module.change_work.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ChangeWorkApprovalActivity_ViewBinding implements Unbinder {
  private ChangeWorkApprovalActivity target;

  /**
   * These three views are kept so unbind can detach their click listeners after the target's
   * fields are cleared.
   */
  private View tvPendingView;
  private View tvProcessedView;
  private View tvSelectDateView;

  @UiThread
  public ChangeWorkApprovalActivity_ViewBinding(ChangeWorkApprovalActivity target) {
    // The decor view is the window's top-level view, so every ID in the activity's layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeWorkApprovalActivity_ViewBinding(final ChangeWorkApprovalActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // A required lookup fails with the quoted field and method description if the layout lacks
    // this ID.
    view = Utils.findRequiredView(source, R.id.tv_pending, "field 'tvPending' and method 'onViewClicked'");
    target.tvPending = Utils.castView(view, R.id.tv_pending, "field 'tvPending'", TextView.class);
    tvPendingView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not start two refreshes.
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
    target.rvApproval = Utils.findRequiredViewAsType(source, R.id.rv_approval, "field 'rvApproval'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.label01 = Utils.findRequiredViewAsType(source, R.id.label_01, "field 'label01'", TextView.class);
    target.rl01 = Utils.findRequiredViewAsType(source, R.id.rl_01, "field 'rl01'", RelativeLayout.class);
    target.label02 = Utils.findRequiredViewAsType(source, R.id.label_02, "field 'label02'", TextView.class);
    target.rl02 = Utils.findRequiredViewAsType(source, R.id.rl_02, "field 'rl02'", RelativeLayout.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate' and method 'onViewClicked'");
    target.tvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    tvSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeWorkApprovalActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvPending = null;
    target.tvProcessed = null;
    target.rvApproval = null;
    target.refreshLayout = null;
    target.label01 = null;
    target.rl01 = null;
    target.label02 = null;
    target.rl02 = null;
    target.rgMain = null;
    target.tvSelectDate = null;

    // The anonymous listeners hold the final target, so removing them keeps these views from
    // referencing the activity.
    tvPendingView.setOnClickListener(null);
    tvPendingView = null;
    tvProcessedView.setOnClickListener(null);
    tvProcessedView = null;
    tvSelectDateView.setOnClickListener(null);
    tvSelectDateView = null;
  }
}
