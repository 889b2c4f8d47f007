/*
 * Binds rv_family_task from the layout into CourseDetailApprovalActivity.rvFamilyTask and throws
 * if that view is missing. unbind clears the field again, and a second unbind throws.
 */
package com.draralia.teacher.china.module.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class CourseDetailApprovalActivity_ViewBinding implements Unbinder {
  private CourseDetailApprovalActivity target;

  public CourseDetailApprovalActivity_ViewBinding(CourseDetailApprovalActivity target) {
    // Looks the view up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailApprovalActivity_ViewBinding(CourseDetailApprovalActivity target,
      View source) {
    this.target = target;

    target.rvFamilyTask = Utils.findRequiredViewAsType(source, R.id.rv_family_task, "field 'rvFamilyTask'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseDetailApprovalActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFamilyTask = null;
  }
}
