/*
 * Looks up the fragment's recycler view and refresh layout by id in the given view and stores them
 * in its package-private fields, then sets them back to null on unbind.
 */
package com.draralia.teacher.china.module.workOvertime.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ApplyFinishedFragment_ViewBinding implements Unbinder {
  private ApplyFinishedFragment target;

  public ApplyFinishedFragment_ViewBinding(ApplyFinishedFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or has
    // another type.
    target.recycler_apply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recycler_apply'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ApplyFinishedFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_apply = null;
    target.refreshLayout = null;
  }
}
