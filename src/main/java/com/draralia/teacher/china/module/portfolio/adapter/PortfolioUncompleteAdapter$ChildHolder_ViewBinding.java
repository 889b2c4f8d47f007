/*
 * Looks up the avatar image, name text, avatar frame and hint icon of a student row and stores
 * them in the holder, and unbind nulls all four. Unbind may run only once. The field llAvatar is
 * bound from the id ll_avatar and typed as RelativeLayout.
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

public class PortfolioUncompleteAdapter$ChildHolder_ViewBinding implements Unbinder {
  private PortfolioUncompleteAdapter.ChildHolder target;

  @UiThread
  public PortfolioUncompleteAdapter$ChildHolder_ViewBinding(PortfolioUncompleteAdapter.ChildHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, and the error message
    // names the field.
    target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
    target.llAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'llAvatar'", RelativeLayout.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioUncompleteAdapter.ChildHolder target = this.target;
    // Calling unbind again after the target is cleared throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_child_name = null;
    target.tv_child_name = null;
    target.llAvatar = null;
    target.ivHint = null;
  }
}
