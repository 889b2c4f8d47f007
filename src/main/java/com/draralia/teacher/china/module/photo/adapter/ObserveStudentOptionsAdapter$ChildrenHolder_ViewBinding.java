/*
 * Fills and clears the two text fields of ObserveStudentOptionsAdapter.ChildrenHolder: the views
 * are looked up by id when ButterKnife.bind runs in the holder's constructor, and unbind sets the
 * fields back to null.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ObserveStudentOptionsAdapter$ChildrenHolder_ViewBinding implements Unbinder {
  private ObserveStudentOptionsAdapter.ChildrenHolder target;

  public ObserveStudentOptionsAdapter$ChildrenHolder_ViewBinding(
      ObserveStudentOptionsAdapter.ChildrenHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the quoted field, if the id is missing or the view is
    // not a TextView.
    target.tv_option = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tv_option'", TextView.class);
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
  }

  @Override
  public void unbind() {
    ObserveStudentOptionsAdapter.ChildrenHolder target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_option = null;
    target.tv_answer = null;
  }
}
