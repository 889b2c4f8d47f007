/*
 * Looks up tv_name and linear_pic by id under the given root and stores them in an
 * InstructionDetailHolder. Lookup fails if a view is absent or of another type. unbind nulls both
 * fields and the stored holder, so a second call throws.
 */
package com.draralia.teacher.china.module.instruction.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class InstructionDetailAdapter$InstructionDetailHolder_ViewBinding implements Unbinder {
  private InstructionDetailAdapter.InstructionDetailHolder target;

  @UiThread
  public InstructionDetailAdapter$InstructionDetailHolder_ViewBinding(
      InstructionDetailAdapter.InstructionDetailHolder target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the lookup fails.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
    target.linear_pic = Utils.findRequiredViewAsType(source, R.id.linear_pic, "field 'linear_pic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InstructionDetailAdapter.InstructionDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.linear_pic = null;
  }
}
