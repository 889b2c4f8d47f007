/*
 * Binds the points method activity's titleBar and rvList fields to the views with ids title_bar
 * and rv_list, failing if either is missing or of the wrong type. The one-argument constructor
 * searches the activity's decor view. unbind nulls both fields and works once; a second call
 * throws IllegalStateException.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class PointsMethodActivity_ViewBinding implements Unbinder {
  private PointsMethodActivity target;

  public PointsMethodActivity_ViewBinding(PointsMethodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PointsMethodActivity_ViewBinding(PointsMethodActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PointsMethodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvList = null;
  }
}
