/*
 * Binds PurchaseWaitApproveFragment's annotated fields rvData and refRefresh to the views with ids
 * rv_data and ref_refresh under the given root view. unbind clears those fields and drops the
 * target reference.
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

public class PurchaseWaitApproveFragment_ViewBinding implements Unbinder {
  private PurchaseWaitApproveFragment target;

  @UiThread
  public PurchaseWaitApproveFragment_ViewBinding(PurchaseWaitApproveFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks each view up by id; the field description string is used to
    // name the field when that lookup fails.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refRefresh = Utils.findRequiredViewAsType(source, R.id.ref_refresh, "field 'refRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseWaitApproveFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refRefresh = null;
  }
}
