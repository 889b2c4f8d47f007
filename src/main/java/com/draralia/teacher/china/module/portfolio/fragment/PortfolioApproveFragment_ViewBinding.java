/*
 * Connects the fragment's recycler view and approve-all button to its fields and routes button
 * clicks to click() through a debouncing listener. unbind undoes all of this and may only run
 * once.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.SwipeRefreshFragment_ViewBinding;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;

public class PortfolioApproveFragment_ViewBinding extends SwipeRefreshFragment_ViewBinding {
  private PortfolioApproveFragment target;

  /**
   * Keeps the button view so that unbind can remove its listener after the target field is
   * cleared.
   */
  private View view2131296358;

  @UiThread
  public PortfolioApproveFragment_ViewBinding(final PortfolioApproveFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.approve_all, "field 'approveAll' and method 'click'");
    target.approveAll = Utils.castView(view, R.id.approve_all, "field 'approveAll'", TextView.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    PortfolioApproveFragment target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.approveAll = null;

    view2131296358.setOnClickListener(null);
    view2131296358 = null;

    // The superclass unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
