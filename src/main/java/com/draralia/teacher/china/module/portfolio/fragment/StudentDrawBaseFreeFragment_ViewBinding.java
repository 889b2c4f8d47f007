/*
 * Fills the fragment's view fields from the inflated layout and clears them on unbind. container
 * and iv_bg must exist, while the two layer containers are looked up as optional and can be null,
 * which is why the fragment checks them before adding views.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class StudentDrawBaseFreeFragment_ViewBinding implements Unbinder {
  private StudentDrawBaseFreeFragment target;

  public StudentDrawBaseFreeFragment_ViewBinding(StudentDrawBaseFreeFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.imageContainer = Utils.findOptionalViewAsType(source, R.id.image_container, "field 'imageContainer'", RelativeLayout.class);
    target.textContainer = Utils.findOptionalViewAsType(source, R.id.text_container, "field 'textContainer'", RelativeLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudentDrawBaseFreeFragment target = this.target;
    // Bindings can be cleared once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imageContainer = null;
    target.textContainer = null;
    target.iv_bg = null;
  }
}
