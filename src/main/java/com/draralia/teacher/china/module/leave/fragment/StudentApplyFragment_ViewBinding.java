/*
 * Binds StudentApplyFragment's empty-state image and recycler to views found by id in the given
 * root, and sets both fields back to null on unbind.
 */
package com.draralia.teacher.china.module.leave.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class StudentApplyFragment_ViewBinding implements Unbinder {
  private StudentApplyFragment target;

  public StudentApplyFragment_ViewBinding(StudentApplyFragment target, View source) {
    this.target = target;

    // Each lookup is required, and the quoted text names the field in the error thrown when the id
    // is missing or has another type.
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.recycler_apply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recycler_apply'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentApplyFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_no_data = null;
    target.recycler_apply = null;
  }
}
