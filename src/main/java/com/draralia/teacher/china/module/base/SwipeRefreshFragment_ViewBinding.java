/*
 * Binds SwipeRefreshFragment's mSwipeRefreshLayout from the fragment's view and nulls it on
 * unbind, after which setRequestDataRefresh does nothing.
 */
package com.draralia.teacher.china.module.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class SwipeRefreshFragment_ViewBinding implements Unbinder {
  private SwipeRefreshFragment target;

  public SwipeRefreshFragment_ViewBinding(SwipeRefreshFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SwipeRefreshFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
  }
}
