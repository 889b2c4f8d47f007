/*
 * Connects a TagAdapter.TagHolder to its item view under ButterKnife's Unbinder contract. The
 * constructor looks up the required btn_record button in the source view. unbind nulls the target
 * before it clears the field, so a second call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;

public class TagAdapter$TagHolder_ViewBinding implements Unbinder {
  private TagAdapter.TagHolder target;

  public TagAdapter$TagHolder_ViewBinding(TagAdapter.TagHolder target, View source) {
    this.target = target;

    target.btn_record = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btn_record'", CustomerButton.class);
  }

  @Override
  public void unbind() {
    TagAdapter.TagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_record = null;
  }
}
