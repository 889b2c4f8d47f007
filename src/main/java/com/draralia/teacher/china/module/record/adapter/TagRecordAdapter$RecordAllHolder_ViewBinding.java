/*
 * Binds the btn_record field of a TagRecordAdapter.RecordAllHolder to the CustomerButton with that
 * id, under ButterKnife's Unbinder contract. A layout without that view makes the constructor
 * throw. A second unbind call throws IllegalStateException because the target has already been
 * nulled.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;

public class TagRecordAdapter$RecordAllHolder_ViewBinding implements Unbinder {
  private TagRecordAdapter.RecordAllHolder target;

  public TagRecordAdapter$RecordAllHolder_ViewBinding(TagRecordAdapter.RecordAllHolder target,
      View source) {
    this.target = target;

    target.btn_record = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btn_record'", CustomerButton.class);
  }

  @Override
  public void unbind() {
    TagRecordAdapter.RecordAllHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_record = null;
  }
}
