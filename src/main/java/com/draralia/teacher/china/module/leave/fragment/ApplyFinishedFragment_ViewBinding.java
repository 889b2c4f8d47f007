/*
 * Connects an ApplyFinishedFragment to its layout by finding the required RecyclerView and
 * TwinklingRefreshLayout by id and storing them in the fragment's fields; unbind() then sets both
 * fields and the held target to null, so later use of those views must happen before unbinding.
 */
package com.draralia.teacher.china.module.leave.fragment;

import android.support.annotation.CallSuper;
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
  @CallSuper
  public void unbind() {
    ApplyFinishedFragment target = this.target;
    // A null target shows unbind() has already run, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_apply = null;
    target.refreshLayout = null;
  }
}
