/*
 * Binds six views of the portfolio list activity to its fields, using one root view as the lookup
 * source. Clicks on the share, year and term text views all go to the activity's single
 * onViewClicked handler, which must tell them apart by the clicked view's id. The three clickable
 * views are kept in fields so that unbind can detach their listeners later. unbind clears
 * everything and works only once per binding.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.RecyclerViewEmptySupport;
import com.draralia.teacher.china.view.SelectTitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class NewPortFolioListActivity_ViewBinding implements Unbinder {
  private NewPortFolioListActivity target;

  private View view2131299826;

  private View view2131299815;

  private View view2131299809;

  /**
   * The lookup root is the activity window's decor view, so the activity's layout must already be
   * in place when this constructor runs.
   */
  public NewPortFolioListActivity_ViewBinding(NewPortFolioListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewPortFolioListActivity_ViewBinding(final NewPortFolioListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if no view with the id exists under source, so every id bound here
    // must be present in the layout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.rvPortfolio = Utils.findRequiredViewAsType(source, R.id.rv_portfolio, "field 'rvPortfolio'", RecyclerViewEmptySupport.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", SelectTitleBar.class);
    // One local view serves each clickable id in turn: it is found once, cast for the field, kept
    // for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    view2131299826 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_year, "field 'tvSelectYear' and method 'onViewClicked'");
    target.tvSelectYear = Utils.castView(view, R.id.tv_select_year, "field 'tvSelectYear'", TextView.class);
    view2131299815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_term, "field 'tvSelectTerm' and method 'onViewClicked'");
    target.tvSelectTerm = Utils.castView(view, R.id.tv_select_term, "field 'tvSelectTerm'", TextView.class);
    view2131299809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewPortFolioListActivity target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing the activity's
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvPortfolio = null;
    target.title_bar = null;
    target.tvShare = null;
    target.tvSelectYear = null;
    target.tvSelectTerm = null;

    // The listeners are removed because each anonymous listener holds a reference to the activity.
    view2131299826.setOnClickListener(null);
    view2131299826 = null;
    view2131299815.setOnClickListener(null);
    view2131299815 = null;
    view2131299809.setOnClickListener(null);
    view2131299809 = null;
  }
}
