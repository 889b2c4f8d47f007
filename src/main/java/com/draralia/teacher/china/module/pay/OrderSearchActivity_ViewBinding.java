/*
 * Connects OrderSearchActivity's title view field and its click handler to views found in a given
 * root, and undoes the connection in unbind. The one-argument constructor uses the activity's
 * window decor view as the root. The title, the search button and the back button must all be
 * present, or the lookup fails. Both buttons route to target.click through debouncing listeners.
 * The two view fields hold the buttons so that unbind can clear their listeners.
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

public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  private View view2131296963;

  private View view2131296381;

  @UiThread
  public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'click'");
    view2131296963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_back, "method 'click'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchActivity target = this.target;
    // Unbinding twice is an error; target is cleared below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceTitle = null;

    view2131296963.setOnClickListener(null);
    view2131296963 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
