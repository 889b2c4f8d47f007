/*
 * Binds the fragment's RecyclerView and refresh layout by id. The constructor fails if rv_data or
 * ref_refresh is missing or of the wrong type; unbind nulls both fields and may run only once.
 */
package com.draralia.teacher.china.module.lease.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WaitApproveFragment_ViewBinding implements Unbinder {
  private WaitApproveFragment target;

  public WaitApproveFragment_ViewBinding(WaitApproveFragment target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refRefresh = Utils.findRequiredViewAsType(source, R.id.ref_refresh, "field 'refRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WaitApproveFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refRefresh = null;
  }
}
