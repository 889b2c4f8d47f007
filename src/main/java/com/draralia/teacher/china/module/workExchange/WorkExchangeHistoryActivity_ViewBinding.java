/*
 * A ButterKnife binding for WorkExchangeHistoryActivity. It looks up the list and the refresh
 * layout by id under a root view and assigns them to the activity's fields. unbind clears both
 * fields and can run only once.
 */
package com.draralia.teacher.china.module.workExchange;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WorkExchangeHistoryActivity_ViewBinding implements Unbinder {
  private WorkExchangeHistoryActivity target;

  public WorkExchangeHistoryActivity_ViewBinding(WorkExchangeHistoryActivity target) {
    // The decor view is the root, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WorkExchangeHistoryActivity_ViewBinding(WorkExchangeHistoryActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or has an unexpected view type.
    target.recycler_apply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recycler_apply'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorkExchangeHistoryActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_apply = null;
    target.refreshLayout = null;
  }
}
