/*
 * Binds the fragment's recycler view from the inflated layout after the base class binds its own
 * views, and clears that reference on unbind. A second unbind throws IllegalStateException because
 * target is already null.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.SwipeRefreshFragment_ViewBinding;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;

public class PortfolioTemplateManageFragment_ViewBinding extends SwipeRefreshFragment_ViewBinding {
  private PortfolioTemplateManageFragment target;

  public PortfolioTemplateManageFragment_ViewBinding(PortfolioTemplateManageFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if R.id.recycler_view is missing or is not a GRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GRecyclerView.class);
  }

  @Override
  public void unbind() {
    PortfolioTemplateManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
