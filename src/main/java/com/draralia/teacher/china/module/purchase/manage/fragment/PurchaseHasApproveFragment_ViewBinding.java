/*
 * Looks up the fragment's RecyclerView and TwinklingRefreshLayout by id inside the given view and
 * assigns them to its fields. unbind sets both fields back to null and throws if it is called a
 * second time.
 */
package com.draralia.teacher.china.module.purchase.manage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PurchaseHasApproveFragment_ViewBinding implements Unbinder {
  private PurchaseHasApproveFragment target;

  @UiThread
  public PurchaseHasApproveFragment_ViewBinding(PurchaseHasApproveFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no such id or the view has a different type.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refRefresh = Utils.findRequiredViewAsType(source, R.id.ref_refresh, "field 'refRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseHasApproveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refRefresh = null;
  }
}
