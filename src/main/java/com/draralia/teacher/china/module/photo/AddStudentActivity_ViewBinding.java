/*
 * Finds the activity's title bar and student list inside a root view, assigns them to its fields,
 * and nulls those fields again on unbind. The one-argument constructor uses the window's decor
 * view as the root.
 */
package com.draralia.teacher.china.module.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class AddStudentActivity_ViewBinding implements Unbinder {
  private AddStudentActivity target;

  @UiThread
  public AddStudentActivity_ViewBinding(AddStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStudentActivity_ViewBinding(AddStudentActivity target, View source) {
    this.target = target;

    // Throws if the id is not found or the view has another type; the field name goes into the
    // error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStudentActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of unbinding
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv_student = null;
  }
}
