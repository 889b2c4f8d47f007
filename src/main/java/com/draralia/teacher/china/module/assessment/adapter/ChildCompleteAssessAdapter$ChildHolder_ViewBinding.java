/*
 * Fills a ChildCompleteAssessAdapter.ChildHolder's avatar and name views from the item layout and
 * clears them on unbind, per ButterKnife's Unbinder contract; a missing or mistyped view makes the
 * lookup throw.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ChildCompleteAssessAdapter$ChildHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the binding as cleared.
   */
  private ChildCompleteAssessAdapter.ChildHolder target;

  public ChildCompleteAssessAdapter$ChildHolder_ViewBinding(ChildCompleteAssessAdapter.ChildHolder target,
      View source) {
    this.target = target;

    target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    ChildCompleteAssessAdapter.ChildHolder target = this.target;
    // Only one unbind is allowed per binding; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_child_name = null;
    target.tv_child_name = null;
  }
}
