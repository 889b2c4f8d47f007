/*
 * Binds a PortfolioUncompleteAdapter2.ChildHolder's four view fields to views looked up by id in
 * the row view, and clears them again on unbind. The constructor fills the fields once. unbind may
 * run only once per binding, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PortfolioUncompleteAdapter2$ChildHolder_ViewBinding implements Unbinder {
  private PortfolioUncompleteAdapter2.ChildHolder target;

  public PortfolioUncompleteAdapter2$ChildHolder_ViewBinding(PortfolioUncompleteAdapter2.ChildHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not of the given class, so the row layout must contain all four ids.
    target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
    target.llAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'llAvatar'", RelativeLayout.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
  }

  @Override
  public void unbind() {
    PortfolioUncompleteAdapter2.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    target.civ_child_name = null;
    target.tv_child_name = null;
    target.llAvatar = null;
    target.ivHint = null;
  }
}
