/*
 * Binds CountStudentActivity's title bar and list fields to the views with matching ids, and
 * unbind clears those fields. The one-argument constructor searches from the window's decor view.
 */
package com.draralia.teacher.china.module.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class CountStudentActivity_ViewBinding implements Unbinder {
  private CountStudentActivity target;

  @UiThread
  public CountStudentActivity_ViewBinding(CountStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountStudentActivity_ViewBinding(CountStudentActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rv_count = Utils.findRequiredViewAsType(source, R.id.rv_count, "field 'rv_count'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountStudentActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv_count = null;
  }
}
