/*
 * Attaches the fragment's rvDetail field to the RecyclerView with id rv_list inside the given root
 * view, and detaches it on unbind. Binding happens at construction, and unbinding is allowed only
 * once.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class LessonListFragment_ViewBinding implements Unbinder {
  private LessonListFragment target;

  @UiThread
  public LessonListFragment_ViewBinding(LessonListFragment target, View source) {
    this.target = target;

    // Fails when the root view has no rv_list view or that view is not a RecyclerView.
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonListFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDetail = null;
  }
}
