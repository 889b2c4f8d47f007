/*
 * Binds the three view fields of a ChildrensAdapter.ChildrenHolder to views found in an item
 * layout, and clears them again on unbind.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ChildrensAdapter$ChildrenHolder_ViewBinding implements Unbinder {
  private ChildrensAdapter.ChildrenHolder target;

  public ChildrensAdapter$ChildrenHolder_ViewBinding(ChildrensAdapter.ChildrenHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given type; a missing or
    // mistyped view fails here, naming the field in the message.
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
    target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChildrensAdapter.ChildrenHolder target = this.target;
    // unbind works once: the target is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_child_name = null;
    target.civ_child_name = null;
    target.iv_selected = null;
  }
}
