/*
 * Connects MyHistoryActivity's list, title bar and refresh layout fields to views under a root
 * view and sends clicks on the search_ll view to onViewClicked. Binding happens once in the
 * constructor; unbind reverses it and may be called only once.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyHistoryActivity_ViewBinding implements Unbinder {
  private MyHistoryActivity target;

  private View view7f090997;

  @UiThread
  public MyHistoryActivity_ViewBinding(MyHistoryActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHistoryActivity_ViewBinding(final MyHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // findRequiredView throws when the id is absent from the layout; the view is kept so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    view7f090997 = view;
    // The debouncing listener drops a click that follows another too closely before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHistoryActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleBar = null;
    target.refreshLayout = null;

    view7f090997.setOnClickListener(null);
    view7f090997 = null;
  }
}
