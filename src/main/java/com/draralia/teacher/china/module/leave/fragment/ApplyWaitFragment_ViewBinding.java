/*
 * Looks up the RecyclerView and TwinklingRefreshLayout by id in the root view and assigns them to
 * the fragment's fields. unbind clears them and the stored target.
 */
package com.draralia.teacher.china.module.leave.fragment;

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
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_apply = null;
    target.refreshLayout = null;
  }
}
