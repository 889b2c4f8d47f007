/*
 * Binds the name text and avatar fields of a FaceChildrensAdapter.ChildrenHolder to views in an
 * item layout, and clears them on unbind.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class FaceChildrensAdapter$ChildrenHolder_ViewBinding implements Unbinder {
  private FaceChildrensAdapter.ChildrenHolder target;

  public FaceChildrensAdapter$ChildrenHolder_ViewBinding(FaceChildrensAdapter.ChildrenHolder target,
      View source) {
    this.target = target;

    // Views are found by id in source and cast to the field types; a missing view fails here,
    // naming the field.
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
    target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    FaceChildrensAdapter.ChildrenHolder target = this.target;
    // A second unbind throws because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_child_name = null;
    target.civ_child_name = null;
  }
}
