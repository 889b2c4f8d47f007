/*
 * Looks up the four views a style row needs in the inflated row and stores them in the holder's
 * fields, and unbind clears them again. The constructor must run before the holder touches any of
 * these views. Unbind may run only once, because it drops its target and fails on a second call.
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
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PortfolioStyleAdapter$PortfolioStyleHolder_ViewBinding implements Unbinder {
  private PortfolioStyleAdapter.PortfolioStyleHolder target;

  @UiThread
  public PortfolioStyleAdapter$PortfolioStyleHolder_ViewBinding(PortfolioStyleAdapter.PortfolioStyleHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class, so layout ids and field types must stay in step.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.rl_border = Utils.findRequiredViewAsType(source, R.id.rl_border, "field 'rl_border'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioStyleAdapter.PortfolioStyleHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_cover = null;
    target.iv_select = null;
    target.rl_border = null;
  }
}
