/*
 * Looks up the history screen's title bar, list and refresh layout under a root view and assigns
 * them to its fields, then nulls them on unbind. The one-argument form searches the activity's
 * window, and each lookup throws if its view is missing. unbind works once and throws on a second
 * call.
 */
package com.draralia.teacher.china.module.applySeal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SealApplyHistoryActivity_ViewBinding implements Unbinder {
  private SealApplyHistoryActivity target;

  public SealApplyHistoryActivity_ViewBinding(SealApplyHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SealApplyHistoryActivity_ViewBinding(SealApplyHistoryActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerApply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recyclerApply'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SealApplyHistoryActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerApply = null;
    target.refreshLayout = null;
  }
}
