/*
 * Connects HomeFragment's two view fields to views in the inflated layout and later detaches them.
 * The constructor looks up rv_home and ptr_frame by id, failing if either is missing or of the
 * wrong type. unbind nulls both fields.
 */
package com.draralia.teacher.china.module.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvEvent'", RecyclerView.class);
    target.pullToRefreshFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'pullToRefreshFrame'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEvent = null;
    target.pullToRefreshFrame = null;
  }
}
