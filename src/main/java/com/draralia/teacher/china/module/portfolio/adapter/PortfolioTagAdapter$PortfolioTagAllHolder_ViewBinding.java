/*
 * Binds the single button of the select-all tag row to its holder field, and unbind clears it. A
 * second unbind throws.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;

public class PortfolioTagAdapter$PortfolioTagAllHolder_ViewBinding implements Unbinder {
  private PortfolioTagAdapter.PortfolioTagAllHolder target;

  @UiThread
  public PortfolioTagAdapter$PortfolioTagAllHolder_ViewBinding(PortfolioTagAdapter.PortfolioTagAllHolder target,
      View source) {
    this.target = target;

    // Here btn_record must be a CustomerButton. The plain tag row binds the same id as a checkbox,
    // so the two row layouts differ in that view's class.
    target.btn_record = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btn_record'", CustomerButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioTagAdapter.PortfolioTagAllHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_record = null;
  }
}
