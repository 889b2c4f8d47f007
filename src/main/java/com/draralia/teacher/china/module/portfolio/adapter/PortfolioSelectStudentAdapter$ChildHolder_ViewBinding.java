/*
 * Connects PortfolioSelectStudentAdapter.ChildHolder to its row. The constructor finds the avatar
 * image, name text, avatar container and hint icon by id and stores them in the holder's four
 * fields, and unbind sets all four back to null.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PortfolioSelectStudentAdapter$ChildHolder_ViewBinding implements Unbinder {
  private PortfolioSelectStudentAdapter.ChildHolder target;

  @UiThread
  public PortfolioSelectStudentAdapter$ChildHolder_ViewBinding(
      PortfolioSelectStudentAdapter.ChildHolder target, View source) {
    this.target = target;

    // Each lookup fails immediately if its id is missing from the row or the view has another
    // type.
    target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
    target.llAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'llAvatar'", RelativeLayout.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is cleared before the fields, a second unbind finds null and throws instead
    // of running twice.
    PortfolioSelectStudentAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_child_name = null;
    target.tv_child_name = null;
    target.llAvatar = null;
    target.ivHint = null;
  }
}
