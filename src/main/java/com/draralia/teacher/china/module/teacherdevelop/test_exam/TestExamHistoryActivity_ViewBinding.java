/*
 * Looks up the history screen's list, title bar and refresh layout in a view tree and stores them
 * on the activity's fields; unbind clears those fields again.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TestExamHistoryActivity_ViewBinding implements Unbinder {
  private TestExamHistoryActivity target;

  @UiThread
  public TestExamHistoryActivity_ViewBinding(TestExamHistoryActivity target) {
    // With no explicit source, the search uses the activity window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestExamHistoryActivity_ViewBinding(TestExamHistoryActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestExamHistoryActivity target = this.target;
    // The first unbind nulls target, so a second call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleBar = null;
    target.refreshLayout = null;
  }
}
