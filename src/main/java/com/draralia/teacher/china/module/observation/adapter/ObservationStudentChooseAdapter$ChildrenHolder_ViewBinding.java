/*
 * Fills the five view fields of the student-choose row holder by finding each required id in the
 * row view and casting it to its widget type, and clears those fields on unbind. The constructor
 * must run first, and unbind works only once: a second call finds the target already null and
 * throws.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ObservationStudentChooseAdapter$ChildrenHolder_ViewBinding implements Unbinder {
  private ObservationStudentChooseAdapter.ChildrenHolder target;

  public ObservationStudentChooseAdapter$ChildrenHolder_ViewBinding(
      ObservationStudentChooseAdapter.ChildrenHolder target, View source) {
    this.target = target;

    // If an id is absent from the row layout or has another widget type, findRequiredViewAsType
    // throws, naming the field in its message.
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
    target.rl_select_bg = Utils.findRequiredViewAsType(source, R.id.rl_select_bg, "field 'rl_select_bg'", RelativeLayout.class);
    target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.img_child_select_item_select = Utils.findRequiredViewAsType(source, R.id.img_child_select_item_select, "field 'img_child_select_item_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    ObservationStudentChooseAdapter.ChildrenHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind call fails at the check
    // above.
    this.target = null;

    target.tv_child_name = null;
    target.rl_select_bg = null;
    target.civ_child_name = null;
    target.iv_delete = null;
    target.img_child_select_item_select = null;
  }
}
