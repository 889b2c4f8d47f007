/*
 * Binds the portfolio grid view for `PortfolioSingleChildrenActivity`. The base binding runs
 * first, and `unbind` clears this view before the base views.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.SwipeRefreshActivity_ViewBinding;

public class PortfolioSingleChildrenActivity_ViewBinding extends SwipeRefreshActivity_ViewBinding {
  private PortfolioSingleChildrenActivity target;

  public PortfolioSingleChildrenActivity_ViewBinding(PortfolioSingleChildrenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PortfolioSingleChildrenActivity_ViewBinding(PortfolioSingleChildrenActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_portfolio, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PortfolioSingleChildrenActivity target = this.target;
    // A second `unbind` throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
