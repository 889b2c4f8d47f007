/*
 * Ties the avatar, name and grade views of a StudentCompleteAdapter row to its holder's fields and
 * later releases them. The constructor finds each view by id under the row root and checks its
 * type, failing with an exception that quotes the field name. unbind nulls the fields so the
 * holder no longer refers to the views.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class StudentCompleteAdapter$ChildHolder_ViewBinding implements Unbinder {
  private StudentCompleteAdapter.ChildHolder target;

  @UiThread
  public StudentCompleteAdapter$ChildHolder_ViewBinding(StudentCompleteAdapter.ChildHolder target,
      View source) {
    this.target = target;

    target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
    target.tv_child_grade = Utils.findRequiredViewAsType(source, R.id.tv_child_grade, "field 'tv_child_grade'", CustomerTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentCompleteAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeat unbind throws at the check above instead of
    // running twice.
    this.target = null;

    target.civ_child_name = null;
    target.tv_child_name = null;
    target.tv_child_grade = null;
  }
}
