/*
 * Finds the single preview image in a preview row and stores it in the holder, and unbind clears
 * it. Unbind may run only once, because a second call finds the target gone and throws.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PortfolioStylePreviewAdapter$PortfolioStyleHolder_ViewBinding implements Unbinder {
  private PortfolioStylePreviewAdapter.PortfolioStyleHolder target;

  @UiThread
  public PortfolioStylePreviewAdapter$PortfolioStyleHolder_ViewBinding(
      PortfolioStylePreviewAdapter.PortfolioStyleHolder target, View source) {
    this.target = target;

    // Throws if the layout has no iv_preview or if that view is not an ImageView.
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioStylePreviewAdapter.PortfolioStyleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_preview = null;
  }
}
