/*
 * Binds ApplyFinishedFragment's recycler_apply and refreshLayout fields to the views with those
 * ids under the given root, and fails if either view is missing or has another type. unbind clears
 * both fields and throws IllegalStateException if called a second time.
 */
package com.draralia.teacher.china.module.applySeal.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ApplyFinishedFragment_ViewBinding implements Unbinder {
  private ApplyFinishedFragment target;

  @UiThread
  public ApplyFinishedFragment_ViewBinding(ApplyFinishedFragment target, View source) {
    this.target = target;

    target.recycler_apply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recycler_apply'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ApplyFinishedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so any later unbind finds null and throws.
    this.target = null;

    target.recycler_apply = null;
    target.refreshLayout = null;
  }
}
