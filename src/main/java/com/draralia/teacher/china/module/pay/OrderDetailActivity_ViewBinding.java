/*
 * Connects OrderDetailActivity to its views. It stores the title view in mServiceTitle and
 * attaches debounced listeners on the collect and back views that forward to the activity's
 * onClick. unbind clears the field and both listeners exactly once.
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View bCollectView;

  private View bBackView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the title view is missing or is not a CustomerTextView.
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.b_collect, "method 'onClick'");
    bCollectView = view;
    // Debouncing stops a quick double tap on collect from opening the collection screen twice.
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
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.mServiceTitle = null;

    bCollectView.setOnClickListener(null);
    bCollectView = null;
    bBackView.setOnClickListener(null);
    bBackView = null;
  }
}
