/*
 * Binds the three views MyPointDetailListActivity uses, namely the list, the title bar and the
 * refresh layout, from a root view onto its fields, and clears them again in unbind. No click
 * listeners are attached here. A second call to unbind throws IllegalStateException.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 积分明细
 */
public class MyPointDetailListActivity_ViewBinding implements Unbinder {
  private MyPointDetailListActivity target;

  public MyPointDetailListActivity_ViewBinding(MyPointDetailListActivity target) {
    // Looks views up under the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyPointDetailListActivity_ViewBinding(MyPointDetailListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyPointDetailListActivity target = this.target;
    // Clearing target first makes a repeated unbind fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleBar = null;
    target.refreshLayout = null;
  }
}
