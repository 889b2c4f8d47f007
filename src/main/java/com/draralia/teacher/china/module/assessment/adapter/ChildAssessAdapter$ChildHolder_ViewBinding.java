/*
 * Fills a ChildAssessAdapter.ChildHolder's avatar and name views from the item layout and clears
 * them on unbind, per ButterKnife's Unbinder contract; a missing or mistyped view makes the lookup
 * throw.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ChildAssessAdapter$ChildHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind.
   */
  private ChildAssessAdapter.ChildHolder target;

  public ChildAssessAdapter$ChildHolder_ViewBinding(ChildAssessAdapter.ChildHolder target,
      View source) {
    this.target = target;

    target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    ChildAssessAdapter.ChildHolder target = this.target;
    // unbind runs once per binding; the second call throws IllegalStateException because target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_child_name = null;
    target.tv_child_name = null;
  }
}
