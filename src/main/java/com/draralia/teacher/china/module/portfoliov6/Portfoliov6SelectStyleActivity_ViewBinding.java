/*
 * Fills the style activity's title bar and grid fields from views found by id under a root view,
 * and sets them back to null on unbind.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class Portfoliov6SelectStyleActivity_ViewBinding implements Unbinder {
  private Portfoliov6SelectStyleActivity target;

  public Portfoliov6SelectStyleActivity_ViewBinding(Portfoliov6SelectStyleActivity target) {
    // With no explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Portfoliov6SelectStyleActivity_ViewBinding(Portfoliov6SelectStyleActivity target,
      View source) {
    this.target = target;

    // The lookup throws with the field name in its message if the view is missing or has a
    // different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvStyleList = Utils.findRequiredViewAsType(source, R.id.rv_style_list, "field 'rvStyleList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Portfoliov6SelectStyleActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvStyleList = null;
  }
}
