/*
 * Finds the title bar, the pending and processed tabs, the list and the refresh layout of
 * DriverApprovalActivity in a root view and stores them in its fields. Both tabs get listeners
 * that forward clicks to onViewClicked, which tells the tabs apart by view ID. unbind clears the
 * activity's fields first, then detaches the listeners through the views saved here, and works
 * only once.
 */
package com.draralia.teacher.china.module.office_car.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DriverApprovalActivity_ViewBinding implements Unbinder {
  private DriverApprovalActivity target;

  /**
   * Kept so unbind can detach the tab listeners after the activity's tab fields are cleared.
   */
  private View tvPendingView;
  private View tvProcessedView;

  public DriverApprovalActivity_ViewBinding(DriverApprovalActivity target) {
    // Binds against the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DriverApprovalActivity_ViewBinding(final DriverApprovalActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // Fetched as a raw View so one lookup serves both the typed tvPending field and the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.tv_pending, "field 'tvPending' and method 'onViewClicked'");
    target.tvPending = Utils.castView(view, R.id.tv_pending, "field 'tvPending'", TextView.class);
    tvPendingView = view;
    // Rapid repeat taps on a tab reach onViewClicked only once, so one tap starts one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_processed, "field 'tvProcessed' and method 'onViewClicked'");
    target.tvProcessed = Utils.castView(view, R.id.tv_processed, "field 'tvProcessed'", TextView.class);
    tvProcessedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvApproval = Utils.findRequiredViewAsType(source, R.id.rv_approval, "field 'rvApproval'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DriverApprovalActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvPending = null;
    target.tvProcessed = null;
    target.rvApproval = null;
    target.refreshLayout = null;

    tvPendingView.setOnClickListener(null);
    tvPendingView = null;
    tvProcessedView.setOnClickListener(null);
    tvProcessedView = null;
  }
}
