/*
 * Finds the recycler view and refresh layout by id in the given view and assigns them to the
 * fragment's package-private fields; unbind sets them back to null.
 */
package com.draralia.teacher.china.module.workOvertime.fragment;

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

    // The description string names the field in the error raised when the id is missing or has
    // another type.
    target.recycler_apply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recycler_apply'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ApplyWaitFragment target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_apply = null;
    target.refreshLayout = null;
  }
}
