/*
 * Butter Knife binding for MyCollectionsActivity. It finds the list, title bar and refresh layout
 * in the given view tree, stores them on the activity and routes debounced clicks on search_ll to
 * onViewClicked. unbind clears those fields and that listener.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyCollectionsActivity_ViewBinding implements Unbinder {
  private MyCollectionsActivity target;

  /**
   * Kept so unbind can remove the click listener from search_ll.
   */
  private View viewSearchLl;

  @UiThread
  public MyCollectionsActivity_ViewBinding(MyCollectionsActivity target) {
    // Uses the window's decor view as the root that the views are searched in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionsActivity_ViewBinding(final MyCollectionsActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails with an exception that names the field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    viewSearchLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectionsActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleBar = null;
    target.refreshLayout = null;

    viewSearchLl.setOnClickListener(null);
    viewSearchLl = null;
  }
}
