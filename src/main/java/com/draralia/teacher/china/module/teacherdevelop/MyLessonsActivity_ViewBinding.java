/*
 * Wires MyLessonsActivity's annotated fields and its search click to views found under a root
 * view, and undoes that wiring on unbind. The one-argument constructor uses the window's decor
 * view as the root. A click on search_ll goes through a debouncing listener to onViewClicked.
 * unbind works only once; a second call throws.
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

/**
 * 我的课程.
 */
public class MyLessonsActivity_ViewBinding implements Unbinder {
  private MyLessonsActivity target;

  /**
   * Holds on to the search_ll view so unbind can detach its listener.
   */
  private View view2131298711;

  @UiThread
  public MyLessonsActivity_ViewBinding(MyLessonsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLessonsActivity_ViewBinding(final MyLessonsActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    view2131298711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLessonsActivity target = this.target;
    // target also serves as the bound flag; nulling it first makes a repeat unbind throw instead
    // of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleBar = null;
    target.refreshLayout = null;

    view2131298711.setOnClickListener(null);
    view2131298711 = null;
  }
}
