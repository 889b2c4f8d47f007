/*
 * Fills the area row holder's name field from its item view and clears it again on unbind.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AreaAdapter$ChildrenHolder_ViewBinding implements Unbinder {
  private AreaAdapter.ChildrenHolder target;

  public AreaAdapter$ChildrenHolder_ViewBinding(AreaAdapter.ChildrenHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    AreaAdapter.ChildrenHolder target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
