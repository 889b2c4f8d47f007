/*
 * Links the fragment's three layout fields to views found in source: container is required, while
 * the image and text layers may be absent and then stay null. unbind clears all three fields and
 * drops the target.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class DrawBaseFreeFragment_ViewBinding implements Unbinder {
  private DrawBaseFreeFragment target;

  @UiThread
  public DrawBaseFreeFragment_ViewBinding(DrawBaseFreeFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.imageContainer = Utils.findOptionalViewAsType(source, R.id.image_container, "field 'imageContainer'", RelativeLayout.class);
    target.textContainer = Utils.findOptionalViewAsType(source, R.id.text_container, "field 'textContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawBaseFreeFragment target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imageContainer = null;
    target.textContainer = null;
  }
}
