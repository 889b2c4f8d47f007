/*
 * Sets ApplyWaitFragment's recycler_apply and refreshLayout fields to the views with those ids
 * inside the given root, and unbind sets them back to null. Utils.findRequiredViewAsType fails if
 * a view is missing or has the wrong type. A second unbind throws IllegalStateException because
 * target was already cleared.
 */
package com.draralia.teacher.china.module.workExchange.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ApplyWaitFragment_ViewBinding implements Unbinder {
  private ApplyWaitFragment target;

  public ApplyWaitFragment_ViewBinding(ApplyWaitFragment target, View source) {
    this.target = target;

    target.recycler_apply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recycler_apply'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ApplyWaitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.recycler_apply = null;
    target.refreshLayout = null;
  }
}
