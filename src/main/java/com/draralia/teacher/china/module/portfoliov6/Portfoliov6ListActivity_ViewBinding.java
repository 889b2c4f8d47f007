/*
 * Fills the list activity's four view fields from views found by id under a root view, and sets
 * them back to null on unbind.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.RecyclerViewEmptySupport;
import com.draralia.teacher.china.view.SelectTitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class Portfoliov6ListActivity_ViewBinding implements Unbinder {
  private Portfoliov6ListActivity target;

  public Portfoliov6ListActivity_ViewBinding(Portfoliov6ListActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public Portfoliov6ListActivity_ViewBinding(Portfoliov6ListActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing or the view has a
    // different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.rvPortfolio = Utils.findRequiredViewAsType(source, R.id.rv_portfolio, "field 'rvPortfolio'", RecyclerViewEmptySupport.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", SelectTitleBar.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
  }

  @Override
  public void unbind() {
    Portfoliov6ListActivity target = this.target;
    // A second unbind throws. The target reference is dropped first, so this binding no longer
    // holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvPortfolio = null;
    target.title_bar = null;
    target.tvShare = null;
  }
}
