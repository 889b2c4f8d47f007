/*
 * Assigns the fragment's recycler view field from the layout. unbind clears it and throws if
 * called a second time.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.SwipeRefreshFragment_ViewBinding;

public class PortfolioCreateFragment_ViewBinding extends SwipeRefreshFragment_ViewBinding {
  private PortfolioCreateFragment target;

  @UiThread
  public PortfolioCreateFragment_ViewBinding(PortfolioCreateFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PortfolioCreateFragment target = this.target;
    // A second call throws, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
