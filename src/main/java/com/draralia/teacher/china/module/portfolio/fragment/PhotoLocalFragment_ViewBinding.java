/*
 * Binds PhotoLocalFragment's recycler view from source, failing if the view is missing or is not a
 * GRecyclerView; unbind sets the field back to null.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;

public class PhotoLocalFragment_ViewBinding implements Unbinder {
  private PhotoLocalFragment target;

  @UiThread
  public PhotoLocalFragment_ViewBinding(PhotoLocalFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoLocalFragment target = this.target;
    // Unbinding twice throws instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
