/*
 * Binds the four views of a DemoPictureListAdapter.PortfolioeHolder from its item view and
 * releases them. The constructor finds each view by id and checks its type, throwing if it is
 * missing or of the wrong class. unbind nulls every field and the target, so the holder must not
 * touch those views afterwards.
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
import com.draralia.teacher.china.view.textview.CustomerCenterTextView;

public class DemoPictureListAdapter$PortfolioeHolder_ViewBinding implements Unbinder {
  private DemoPictureListAdapter.PortfolioeHolder target;

  @UiThread
  public DemoPictureListAdapter$PortfolioeHolder_ViewBinding(DemoPictureListAdapter.PortfolioeHolder target,
      View source) {
    this.target = target;

    target.iv_gray = Utils.findRequiredViewAsType(source, R.id.iv_gray, "field 'iv_gray'", ImageView.class);
    target.tv_current_page = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tv_current_page'", CustomerCenterTextView.class);
    target.iv_page = Utils.findRequiredViewAsType(source, R.id.iv_page, "field 'iv_page'", ImageView.class);
    target.rl_page = Utils.findRequiredViewAsType(source, R.id.rl_page, "field 'rl_page'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoPictureListAdapter.PortfolioeHolder target = this.target;
    // Because the target is nulled on the first call, a repeated unbind reaches this check and
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_gray = null;
    target.tv_current_page = null;
    target.iv_page = null;
    target.rl_page = null;
  }
}
