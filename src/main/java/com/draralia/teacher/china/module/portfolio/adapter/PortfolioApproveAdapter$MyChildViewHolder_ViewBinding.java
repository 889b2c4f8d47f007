/*
 * Connects the seven view fields of PortfolioApproveAdapter.MyChildViewHolder to their ids in the
 * item view, for ButterKnife.bind(this, itemView) in that holder's constructor. Each lookup is
 * required and typed, so a missing id or wrong view class fails at once with the field's name in
 * the message. This happens before the constructor goes on to use root and coverImageView.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioImageView;

public class PortfolioApproveAdapter$MyChildViewHolder_ViewBinding implements Unbinder {
  private PortfolioApproveAdapter.MyChildViewHolder target;

  @UiThread
  public PortfolioApproveAdapter$MyChildViewHolder_ViewBinding(PortfolioApproveAdapter.MyChildViewHolder target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.approve_cover, "field 'coverImageView'", RatioImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.approve_avatar, "field 'avatar'", CircleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.approve_title, "field 'title'", TextView.class);
    target.ownerName = Utils.findRequiredViewAsType(source, R.id.approve_owner_name, "field 'ownerName'", TextView.class);
    target.term = Utils.findRequiredViewAsType(source, R.id.approve_term, "field 'term'", TextView.class);
    target.childrenName = Utils.findRequiredViewAsType(source, R.id.approve_child_name, "field 'childrenName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind throws
    // instead of running again. Every view field is then dropped so the holder stops referencing
    // its views.
    PortfolioApproveAdapter.MyChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.coverImageView = null;
    target.avatar = null;
    target.title = null;
    target.ownerName = null;
    target.term = null;
    target.childrenName = null;
  }
}
