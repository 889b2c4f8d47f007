/*
 * Binds PortFolioListActivity's refresh layout, list, title bar and share text view to its fields.
 * Taps on the share view go to onViewClicked through a debounced listener. The share view is kept
 * privately so unbind can detach its listener after clearing the fields.
 */
package com.draralia.teacher.china.module.portfolio;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.RecyclerViewEmptySupport;
import com.draralia.teacher.china.view.SelectTitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PortFolioListActivity_ViewBinding implements Unbinder {
  private PortFolioListActivity target;

  private View view2131299826;

  public PortFolioListActivity_ViewBinding(PortFolioListActivity target) {
    // Searches from the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PortFolioListActivity_ViewBinding(final PortFolioListActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.rvPortfolio = Utils.findRequiredViewAsType(source, R.id.rv_portfolio, "field 'rvPortfolio'", RecyclerViewEmptySupport.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", SelectTitleBar.class);
    // The share view is both a field and a click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    view2131299826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PortFolioListActivity target = this.target;
    // Clearing the target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvPortfolio = null;
    target.title_bar = null;
    target.tvShare = null;

    // Removing the listener stops the view from calling onViewClicked on an unbound activity.
    view2131299826.setOnClickListener(null);
    view2131299826 = null;
  }
}
