/*
 * Binds the swipe-refresh view of a SwipeRefreshActivity: a constructor finds it by id in the
 * given root (by default the window's decor view) and assigns it to the target's field, and unbind
 * clears that field.
 */
package com.draralia.teacher.china.module.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class SwipeRefreshActivity_ViewBinding implements Unbinder {
  private SwipeRefreshActivity target;

  public SwipeRefreshActivity_ViewBinding(SwipeRefreshActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwipeRefreshActivity_ViewBinding(SwipeRefreshActivity target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SwipeRefreshActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of clearing
    // the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
  }
}
