/*
 * Connects PortfolioDetailAdapter.ViewHolder to its row view: the constructor finds the view with
 * id iv_portfolio_img and stores it in the holder's imgPortfolio field, and unbind drops that
 * reference again.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PortfolioDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PortfolioDetailAdapter.ViewHolder target;

  @UiThread
  public PortfolioDetailAdapter$ViewHolder_ViewBinding(PortfolioDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the row lacks this id or the view is not an
    // ImageView.
    target.imgPortfolio = Utils.findRequiredViewAsType(source, R.id.iv_portfolio_img, "field 'imgPortfolio'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioDetailAdapter.ViewHolder target = this.target;
    // Because target is cleared before the field, a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPortfolio = null;
  }
}
