/*
 * Looks up iv_guide_pic under the given root as an ImageView and stores it in an
 * InstructionHeadHolder, failing if it is absent or of another type. unbind nulls that field and
 * the stored holder, so a second call throws.
 */
package com.draralia.teacher.china.module.instruction.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class InstructionLibAdapter$InstructionHeadHolder_ViewBinding implements Unbinder {
  private InstructionLibAdapter.InstructionHeadHolder target;

  @UiThread
  public InstructionLibAdapter$InstructionHeadHolder_ViewBinding(
      InstructionLibAdapter.InstructionHeadHolder target, View source) {
    this.target = target;

    target.iv_guide_pic = Utils.findRequiredViewAsType(source, R.id.iv_guide_pic, "field 'iv_guide_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    InstructionLibAdapter.InstructionHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_guide_pic = null;
  }
}
