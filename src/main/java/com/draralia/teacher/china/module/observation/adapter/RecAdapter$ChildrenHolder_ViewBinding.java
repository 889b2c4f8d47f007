/*
 * Fills and clears the single text field of the RecAdapter row holder; unbind can be called only
 * once and throws after that.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class RecAdapter$ChildrenHolder_ViewBinding implements Unbinder {
  private RecAdapter.ChildrenHolder target;

  public RecAdapter$ChildrenHolder_ViewBinding(RecAdapter.ChildrenHolder target, View source) {
    this.target = target;

    // Throws if tv_name is missing from the row layout or is not a CustomerTextView.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    RecAdapter.ChildrenHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
