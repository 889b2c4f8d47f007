/*
 * Binds the two views of a TagRecordAdapter.RecordHolder, the btn_record check box and the
 * iv_delete image, from the item view under ButterKnife's Unbinder contract. Both lookups are
 * required, so a layout that lacks either id fails when the holder is built. unbind clears the
 * target first, so calling it twice throws.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TagRecordAdapter$RecordHolder_ViewBinding implements Unbinder {
  private TagRecordAdapter.RecordHolder target;

  public TagRecordAdapter$RecordHolder_ViewBinding(TagRecordAdapter.RecordHolder target,
      View source) {
    this.target = target;

    target.btn_record = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btn_record'", AppCompatCheckBox.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    TagRecordAdapter.RecordHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_record = null;
    target.iv_delete = null;
  }
}
