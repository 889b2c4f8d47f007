/*
 * Attaches the activity's list, refresh layout and two header text views to their layout views by
 * id. Clicks on both header views are routed to onViewClicked. The two clickable views are kept so
 * that unbind can remove their listeners and clear every field it set.
 */
package com.draralia.teacher.china.module.lease.consumableshandle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ConsumablesHandleActivity_ViewBinding implements Unbinder {
  private ConsumablesHandleActivity target;

  /**
   * Kept only so unbind can detach the all_handler click listener; view2131296347 does the same
   * for all_handler_action.
   */
  private View view2131296346;

  private View view2131296347;

  @UiThread
  public ConsumablesHandleActivity_ViewBinding(ConsumablesHandleActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumablesHandleActivity_ViewBinding(final ConsumablesHandleActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field, when the id is absent or the view has a
    // different type.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refRefresh = Utils.findRequiredViewAsType(source, R.id.ref_refresh, "field 'refRefresh'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.all_handler, "field 'allHandler' and method 'onViewClicked'");
    target.allHandler = Utils.castView(view, R.id.all_handler, "field 'allHandler'", TextView.class);
    view2131296346 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_handler_action, "field 'allHandlerAction' and method 'onViewClicked'");
    target.allHandlerAction = Utils.castView(view, R.id.all_handler_action, "field 'allHandlerAction'", TextView.class);
    view2131296347 = view;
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
    ConsumablesHandleActivity target = this.target;
    // unbind can run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refRefresh = null;
    target.allHandler = null;
    target.allHandlerAction = null;

    // Removing the listeners drops their references to the activity.
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
  }
}
