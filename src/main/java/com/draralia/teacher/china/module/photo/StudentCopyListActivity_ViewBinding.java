/*
 * Binds StudentCopyListActivity's title bar and student RecyclerView from a root view, and unbind
 * later nulls those fields. The first unbind clears the target reference, so a second unbind
 * throws.
 */
package com.draralia.teacher.china.module.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class StudentCopyListActivity_ViewBinding implements Unbinder {
  private StudentCopyListActivity target;

  public StudentCopyListActivity_ViewBinding(StudentCopyListActivity target) {
    // Uses the window decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public StudentCopyListActivity_ViewBinding(StudentCopyListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentCopyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv_student = null;
  }
}
