/*
 * Binds the checkbox and the delete icon of a plain tag row to the holder, and unbind nulls both.
 * Unbind may run only once, because a second call finds the target cleared and throws.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PortfolioTagAdapter$PortfolioTagHolder_ViewBinding implements Unbinder {
  private PortfolioTagAdapter.PortfolioTagHolder target;

  @UiThread
  public PortfolioTagAdapter$PortfolioTagHolder_ViewBinding(PortfolioTagAdapter.PortfolioTagHolder target,
      View source) {
    this.target = target;

    // This layout needs btn_record to be an AppCompatCheckBox, unlike the select-all row, where
    // the same id is a CustomerButton.
    target.btn_record = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btn_record'", AppCompatCheckBox.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioTagAdapter.PortfolioTagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_record = null;
    target.iv_delete = null;
  }
}
