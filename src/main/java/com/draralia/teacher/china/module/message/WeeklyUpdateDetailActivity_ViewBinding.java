/*
 * Binds three views of the weekly update detail screen into fields of the activity and clears them
 * again on unbind. The binding keeps the activity as its target only until unbind is called, so it
 * must be created once the activity's layout has been set.
 */
package com.draralia.teacher.china.module.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.ApproveMenuView;

public class WeeklyUpdateDetailActivity_ViewBinding implements Unbinder {
  private WeeklyUpdateDetailActivity target;

  public WeeklyUpdateDetailActivity_ViewBinding(WeeklyUpdateDetailActivity target) {
    // Uses the window's decor view as the root, so each lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public WeeklyUpdateDetailActivity_ViewBinding(WeeklyUpdateDetailActivity target, View source) {
    this.target = target;

    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImages'", RecyclerView.class);
    target.textClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'textClass'", TextView.class);
    target.amvAction = Utils.findRequiredViewAsType(source, R.id.amv_action, "field 'amvAction'", ApproveMenuView.class);
  }

  @Override
  public void unbind() {
    WeeklyUpdateDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImages = null;
    target.textClass = null;
    target.amvAction = null;
  }
}
