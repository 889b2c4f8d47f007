/*
 * Finds rv_image and amv_action and assigns them to PortfolioDetailActivity's package-private
 * fields; findRequiredViewAsType throws if either view is missing or has the wrong type. unbind
 * nulls both fields, and a second unbind throws IllegalStateException.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.ApproveMenuView;

public class PortfolioDetailActivity_ViewBinding implements Unbinder {
  private PortfolioDetailActivity target;

  @UiThread
  public PortfolioDetailActivity_ViewBinding(PortfolioDetailActivity target) {
    // Searches under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioDetailActivity_ViewBinding(PortfolioDetailActivity target, View source) {
    this.target = target;

    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.amvAction = Utils.findRequiredViewAsType(source, R.id.amv_action, "field 'amvAction'", ApproveMenuView.class);
  }

  @Override
  public void unbind() {
    PortfolioDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImage = null;
    target.amvAction = null;
  }
}
