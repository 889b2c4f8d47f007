/*
 * Binds PortfolioActivity's title text, recycler view and pull-to-refresh frame to its fields. A
 * debounced listener sends back-button taps to click. The back button has no field and is kept
 * privately so unbind can detach it.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PortfolioActivity_ViewBinding implements Unbinder {
  private PortfolioActivity target;

  private View view2131296381;

  public PortfolioActivity_ViewBinding(PortfolioActivity target) {
    // Searches from the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PortfolioActivity_ViewBinding(final PortfolioActivity target, View source) {
    this.target = target;

    View view;
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_portfolio, "field 'mRecyclerView'", RecyclerView.class);
    target.mPullToRefreshFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPullToRefreshFrame'", PtrFrameLayout.class);
    // The back view is found only for its listener. click checks its id to finish the activity.
    view = Utils.findRequiredView(source, R.id.b_back, "method 'click'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PortfolioActivity target = this.target;
    // Clearing the target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceTitle = null;
    target.mRecyclerView = null;
    target.mPullToRefreshFrame = null;

    // Detaching the listener stops the back view from calling click on an unbound activity.
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
