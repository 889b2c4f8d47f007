/*
 * Binds the four views of one student row to the holder's fields by id, and clears them again on
 * unbind. The constructor does every lookup at once and casts each view to the field's class. A
 * layout that lacks one of the ids, or holds a different view type, therefore fails when the
 * binding is created.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class StudentChooseAdapter$ChildrenHolder_ViewBinding implements Unbinder {
  private StudentChooseAdapter.ChildrenHolder target;

  public StudentChooseAdapter$ChildrenHolder_ViewBinding(StudentChooseAdapter.ChildrenHolder target,
      View source) {
    this.target = target;

    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
    target.rl_select_bg = Utils.findRequiredViewAsType(source, R.id.rl_select_bg, "field 'rl_select_bg'", RelativeLayout.class);
    target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudentChooseAdapter.ChildrenHolder target = this.target;
    // The target is nulled on the first unbind, so any later call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_child_name = null;
    target.rl_select_bg = null;
    target.civ_child_name = null;
    target.iv_delete = null;
  }
}
