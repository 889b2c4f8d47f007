/*
 * Fills the view fields of a SpecialDetailActivity from its layout. Each of the six views is
 * looked up by id, cast to the field's type and assigned, and no click handlers are attached.
 * unbind nulls the same fields and may be called only once per binding.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

public class SpecialDetailActivity_ViewBinding implements Unbinder {
  private SpecialDetailActivity target;

  /**
   * Searches the activity's window decor view, so the layout must be set first.
   */
  public SpecialDetailActivity_ViewBinding(SpecialDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpecialDetailActivity_ViewBinding(SpecialDetailActivity target, View source) {
    this.target = target;

    View view;
    // The course list field rvList is bound to the view with id rv_commbooks; a missing id throws
    // an IllegalStateException at bind time.
    view = Utils.findRequiredView(source, R.id.rv_commbooks, "field 'rvList'");
    target.rvList = Utils.castView(view, R.id.rv_commbooks, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = Utils.castView(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = Utils.castView(view, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = Utils.castView(view, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = Utils.castView(view, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.des, "field 'des'");
    target.des = Utils.castView(view, R.id.des, "field 'des'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialDetailActivity target = this.target;
    // The first unbind clears target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleBar = null;
    target.banner = null;
    target.refreshLayout = null;
    target.titleName = null;
    target.des = null;
  }
}
