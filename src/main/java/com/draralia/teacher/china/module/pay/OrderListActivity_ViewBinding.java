/*
 * Connects OrderListActivity to its views. It stores the title view in mServiceTitle and attaches
 * debounced listeners on the search and back views that call the activity's onClick. unbind clears
 * the field and both listeners, and throws if it is called a second time.
 */
package com.draralia.teacher.china.module.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  private View ibRightFuncView;

  private View bBackView;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the title view is missing or is not a CustomerTextView.
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.ib_right_func, "method 'onClick'");
    ibRightFuncView = view;
    // Debouncing stops a quick double tap from opening OrderSearchActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    bBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.mServiceTitle = null;

    ibRightFuncView.setOnClickListener(null);
    ibRightFuncView = null;
    bBackView.setOnClickListener(null);
    bBackView = null;
  }
}
