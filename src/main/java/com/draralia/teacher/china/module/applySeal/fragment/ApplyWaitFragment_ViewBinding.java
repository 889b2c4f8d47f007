/*
 * Fills the fragment's recycler_apply and refreshLayout fields with the views that have the
 * matching ids under the given root, and fails if either view is missing or has another type.
 * unbind sets both fields and the target to null. A second unbind throws IllegalStateException.
 */
package com.draralia.teacher.china.module.applySeal.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ApplyWaitFragment_ViewBinding implements Unbinder {
  private ApplyWaitFragment target;

  @UiThread
  public ApplyWaitFragment_ViewBinding(ApplyWaitFragment target, View source) {
    this.target = target;

    target.recycler_apply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recycler_apply'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ApplyWaitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.recycler_apply = null;
    target.refreshLayout = null;
  }
}
