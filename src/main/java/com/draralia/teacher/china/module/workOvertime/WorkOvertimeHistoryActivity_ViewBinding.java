/*
 * Finds the history screen's list and refresh layout by id under a root view, stores them in the
 * activity, and nulls them on unbind.
 */
package com.draralia.teacher.china.module.workOvertime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WorkOvertimeHistoryActivity_ViewBinding implements Unbinder {
  private WorkOvertimeHistoryActivity target;

  @UiThread
  public WorkOvertimeHistoryActivity_ViewBinding(WorkOvertimeHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view is of another type.
   */
  @UiThread
  public WorkOvertimeHistoryActivity_ViewBinding(WorkOvertimeHistoryActivity target, View source) {
    this.target = target;

    target.recycler_apply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recycler_apply'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOvertimeHistoryActivity target = this.target;
    // Fails on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_apply = null;
    target.refreshLayout = null;
  }
}
