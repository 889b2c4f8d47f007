/*
 * Binds the two views of an uncompleted-student row holder, the avatar and the name label, and
 * clears them again. The constructor looks up each view under source by id as a required view of
 * the field's type. unbind drops the target and then nulls both fields, and a second call throws
 * IllegalStateException because the target is already null.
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

public class BodyStudentUnCompleteAdapter$ChildHolder_ViewBinding implements Unbinder {
  private BodyStudentUnCompleteAdapter.ChildHolder target;

  @UiThread
  public BodyStudentUnCompleteAdapter$ChildHolder_ViewBinding(
      BodyStudentUnCompleteAdapter.ChildHolder target, View source) {
    this.target = target;

    target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyStudentUnCompleteAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_child_name = null;
    target.tv_child_name = null;
  }
}
