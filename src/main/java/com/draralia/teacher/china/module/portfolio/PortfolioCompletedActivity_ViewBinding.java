/*
 * Finds recycler_view and assigns it to PortfolioCompletedActivity.mRecyclerView, on top of the
 * views the SwipeRefreshActivity binding handles. unbind clears this field and then lets the
 * parent clear its own.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.SwipeRefreshActivity_ViewBinding;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;

public class PortfolioCompletedActivity_ViewBinding extends SwipeRefreshActivity_ViewBinding {
  private PortfolioCompletedActivity target;

  @UiThread
  public PortfolioCompletedActivity_ViewBinding(PortfolioCompletedActivity target) {
    // Uses the window's decor view as the root that all bound views are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioCompletedActivity_ViewBinding(PortfolioCompletedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GRecyclerView.class);
  }

  @Override
  public void unbind() {
    PortfolioCompletedActivity target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
