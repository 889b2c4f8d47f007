/*
 * Connects TimeMonentFragment's five view fields to views found under a given root view, and later
 * clears them, by implementing ButterKnife's Unbinder. The constructor looks up each id under
 * source and assigns the result to the matching field, and unbind nulls the same fields again.
 * Each instance binds one target once, and unbind may run only once per instance.
 */
package com.draralia.teacher.china.module.newmoment.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TimeMonentFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how a second unbind is
   * detected.
   */
  private TimeMonentFragment target;

  @UiThread
  public TimeMonentFragment_ViewBinding(TimeMonentFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view has a different class, so the layout must contain all five views.
    target.rvActivityList = Utils.findRequiredViewAsType(source, R.id.rv_moment, "field 'rvActivityList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ref_swiperefreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.sp_record_tag = Utils.findRequiredViewAsType(source, R.id.sp_record_tag, "field 'sp_record_tag'", AppCompatSpinner.class);
    target.photo_filter = Utils.findRequiredViewAsType(source, R.id.photo_filter, "field 'photo_filter'", ImageView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeMonentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any repeated call stops at the null check above
    // instead of nulling again.
    this.target = null;

    target.rvActivityList = null;
    target.refreshLayout = null;
    target.sp_record_tag = null;
    target.photo_filter = null;
    target.layout_empty = null;
  }
}
