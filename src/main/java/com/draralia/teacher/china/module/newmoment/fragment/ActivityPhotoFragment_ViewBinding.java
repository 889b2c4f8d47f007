/*
 * Copies the fragment's RecyclerView and TwinklingRefreshLayout from the inflated view into its
 * fields, failing at once if a view is missing or of the wrong type; unbind sets them back to
 * null.
 */
package com.draralia.teacher.china.module.newmoment.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ActivityPhotoFragment_ViewBinding implements Unbinder {
  private ActivityPhotoFragment target;

  @UiThread
  public ActivityPhotoFragment_ViewBinding(ActivityPhotoFragment target, View source) {
    this.target = target;

    target.rv_moment = Utils.findRequiredViewAsType(source, R.id.rv_moment, "field 'rv_moment'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ref_swiperefreshlayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPhotoFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_moment = null;
    target.refreshLayout = null;
  }
}
