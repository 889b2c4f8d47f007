/*
 * Wires ConsumableSelectActivity's title bar, its parent and child type lists and its two text
 * buttons to their layout views, and undoes the wiring in unbind. Both buttons, tv_select_list and
 * tv_select_search, forward the clicked view to the same onViewClicked(View), so the activity must
 * tell them apart by id. tv_select_list is also stored in a field of the activity, while
 * tv_select_search is held only here so its listener can be removed later. A missing required view
 * makes the constructor throw.
 */
package com.draralia.teacher.china.module.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ConsumableSelectActivity_ViewBinding implements Unbinder {
  private ConsumableSelectActivity target;

  private View view2131299797;

  private View view2131299803;

  @UiThread
  public ConsumableSelectActivity_ViewBinding(ConsumableSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumableSelectActivity_ViewBinding(final ConsumableSelectActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvParentType = Utils.findRequiredViewAsType(source, R.id.rv_parent_type, "field 'rvParentType'", RecyclerView.class);
    target.rvChildType = Utils.findRequiredViewAsType(source, R.id.rv_child_type, "field 'rvChildType'", RecyclerView.class);
    // One lookup serves both the field and the click handler, and castView checks that the view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_select_list, "field 'tvSelectList' and method 'onViewClicked'");
    target.tvSelectList = Utils.castView(view, R.id.tv_select_list, "field 'tvSelectList'", TextView.class);
    view2131299797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_search, "method 'onViewClicked'");
    view2131299803 = view;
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
    ConsumableSelectActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvParentType = null;
    target.rvChildType = null;
    target.tvSelectList = null;

    // The listeners are cleared before the held views are dropped, so the views no longer refer
    // back to the activity.
    view2131299797.setOnClickListener(null);
    view2131299797 = null;
    view2131299803.setOnClickListener(null);
    view2131299803 = null;
  }
}
