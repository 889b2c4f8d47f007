/*
 * Connects a LanguageAdapter.ChildHolder to the three views of its item layout, and later releases
 * them. The constructor looks up each view by id inside the source view and stores it in the
 * holder field of the same name. unbind clears its own holder reference first and then nulls each
 * field, so only the first call succeeds.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class LanguageAdapter$ChildHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.ChildHolder target;

  @UiThread
  public LanguageAdapter$ChildHolder_ViewBinding(LanguageAdapter.ChildHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the source or
    // the view is not of the requested class.
    target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
    target.iv_child_select = Utils.findRequiredViewAsType(source, R.id.iv_child_select, "field 'iv_child_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_child_name = null;
    target.tv_child_name = null;
    target.iv_child_select = null;
  }
}
