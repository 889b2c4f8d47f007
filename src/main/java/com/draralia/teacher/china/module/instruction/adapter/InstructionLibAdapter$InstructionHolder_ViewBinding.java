/*
 * Looks up the background layout, the two text views and the two image views of a theme tile under
 * the given root. It stores them in an InstructionHolder's fields, failing if any id is absent or
 * of another type. unbind nulls every field.
 */
package com.draralia.teacher.china.module.instruction.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class InstructionLibAdapter$InstructionHolder_ViewBinding implements Unbinder {
  private InstructionLibAdapter.InstructionHolder target;

  @UiThread
  public InstructionLibAdapter$InstructionHolder_ViewBinding(
      InstructionLibAdapter.InstructionHolder target, View source) {
    this.target = target;

    target.relative_bg = Utils.findRequiredViewAsType(source, R.id.relative_bg, "field 'relative_bg'", RelativeLayout.class);
    target.tv_lib_name = Utils.findRequiredViewAsType(source, R.id.tv_lib_name, "field 'tv_lib_name'", CustomerTextView.class);
    target.tv_lib_count = Utils.findRequiredViewAsType(source, R.id.tv_lib_count, "field 'tv_lib_count'", CustomerTextView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.iv_guide_pic = Utils.findRequiredViewAsType(source, R.id.iv_guide_pic, "field 'iv_guide_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    InstructionLibAdapter.InstructionHolder target = this.target;
    // The target is cleared before the fields, so any later unbind finds null and throws rather
    // than clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relative_bg = null;
    target.tv_lib_name = null;
    target.tv_lib_count = null;
    target.iv_edit = null;
    target.iv_guide_pic = null;
  }
}
