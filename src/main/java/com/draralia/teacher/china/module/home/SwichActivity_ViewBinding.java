/*
 * Connects SwichActivity's rvList and titleBar fields to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and findRequiredViewAsType
 * throws if an id is missing or has the wrong type. unbind nulls both fields and works only once;
 * a second call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class SwichActivity_ViewBinding implements Unbinder {
  private SwichActivity target;

  public SwichActivity_ViewBinding(SwichActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwichActivity_ViewBinding(SwichActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    SwichActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleBar = null;
  }
}
