/*
 * Binds Portfolio4BotttomAdapter.ViewHolder's iv_preview field to the R.id.iv_preview view inside
 * the item view. If that view is missing or is not an ImageView, it fails with the quoted field
 * name in the message. ButterKnife.bind(this, itemView) in that holder reaches this class, and
 * unbind clears the field and may run only once.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class Portfolio4BotttomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Portfolio4BotttomAdapter.ViewHolder target;

  @UiThread
  public Portfolio4BotttomAdapter$ViewHolder_ViewBinding(Portfolio4BotttomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Portfolio4BotttomAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_preview = null;
  }
}
