package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.ResizableImageView;

/**
 * Connects PortfolioPreviewAdapter.ViewHolder to its row view: the constructor finds the view with
 * id iv_pic, typed as ResizableImageView, and stores it in the holder's iv_pic field, and unbind
 * drops that reference again.
 */
public class PortfolioPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PortfolioPreviewAdapter.ViewHolder target;

  @UiThread
  public PortfolioPreviewAdapter$ViewHolder_ViewBinding(PortfolioPreviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails at once if the row lacks this id or the view has another type.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ResizableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioPreviewAdapter.ViewHolder target = this.target;
    // Because target is cleared before the field, a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
  }
}
