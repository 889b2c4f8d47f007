/*
 * Connects HomeTopMenuLessonActivity's view fields to views in its layout by id, and routes clicks
 * on search_ll to onViewClicked through a ButterKnife debounced listener. unbind nulls the fields,
 * detaches that listener, and throws if the bindings were already cleared.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HomeTopMenuLessonActivity_ViewBinding implements Unbinder {
  private HomeTopMenuLessonActivity target;

  private View searchLlView;

  public HomeTopMenuLessonActivity_ViewBinding(HomeTopMenuLessonActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public HomeTopMenuLessonActivity_ViewBinding(final HomeTopMenuLessonActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'searchLl' and method 'onViewClicked'");
    target.searchLl = Utils.castView(view, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    // Kept so that unbind can remove the click listener.
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeTopMenuLessonActivity target = this.target;
    // A second unbind fails here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleBar = null;
    target.searchLl = null;
    target.refreshLayout = null;

    searchLlView.setOnClickListener(null);
    searchLlView = null;
  }
}
