/*
 * Butter Knife view binding for PageBaseFragment. The constructor looks up the required rv_data
 * view in the source view and assigns it to the fragment's field. unbind clears that field, and it
 * can run only once per binding.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PageBaseFragment_ViewBinding implements Unbinder {
  private PageBaseFragment target;

  @UiThread
  public PageBaseFragment_ViewBinding(PageBaseFragment target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageBaseFragment target = this.target;
    // A second unbind throws here because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
  }
}
