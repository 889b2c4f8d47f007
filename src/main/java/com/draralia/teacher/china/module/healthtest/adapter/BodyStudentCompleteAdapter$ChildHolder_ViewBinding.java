/*
 * Binds the three views of a completed-student row holder to its fields and clears them again. The
 * constructor finds each view under source by id with a required lookup cast to the field's type.
 * unbind nulls the stored target before the holder's fields, so a second call throws
 * IllegalStateException instead of clearing twice.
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

public class BodyStudentCompleteAdapter$ChildHolder_ViewBinding implements Unbinder {
  private BodyStudentCompleteAdapter.ChildHolder target;

  @UiThread
  public BodyStudentCompleteAdapter$ChildHolder_ViewBinding(BodyStudentCompleteAdapter.ChildHolder target,
      View source) {
    this.target = target;

    target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
    // iv_mark has the same circular image type as the avatar, so the row layout must hold a
    // CircleImageView under this id.
    target.iv_mark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'iv_mark'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyStudentCompleteAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_child_name = null;
    target.tv_child_name = null;
    target.iv_mark = null;
  }
}
