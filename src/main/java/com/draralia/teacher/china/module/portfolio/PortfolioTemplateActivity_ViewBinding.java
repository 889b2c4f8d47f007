/*
 * Binds the title bar, template strip and preview image of `PortfolioTemplateActivity` by view id.
 * `unbind` nulls the three fields, so the activity must not touch them after that call.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class PortfolioTemplateActivity_ViewBinding implements Unbinder {
  private PortfolioTemplateActivity target;

  public PortfolioTemplateActivity_ViewBinding(PortfolioTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PortfolioTemplateActivity_ViewBinding(PortfolioTemplateActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'rvTemplate'", RecyclerView.class);
    target.iv_templet = Utils.findRequiredViewAsType(source, R.id.iv_templet, "field 'iv_templet'", ImageView.class);
  }

  @Override
  public void unbind() {
    PortfolioTemplateActivity target = this.target;
    // A second `unbind` throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvTemplate = null;
    target.iv_templet = null;
  }
}
