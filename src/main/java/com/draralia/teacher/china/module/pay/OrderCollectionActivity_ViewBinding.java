/*
 * Connects OrderCollectionActivity to its views. It stores the title view in the activity's
 * mServiceTitle field, then attaches debounced click listeners to the WeChat, Alipay and back
 * views that all forward to the activity's onClick. unbind undoes all of this exactly once.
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

public class OrderCollectionActivity_ViewBinding implements Unbinder {
  private OrderCollectionActivity target;

  private View rlWechatView;

  private View rlAlipayView;

  private View bBackView;

  @UiThread
  public OrderCollectionActivity_ViewBinding(OrderCollectionActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCollectionActivity_ViewBinding(final OrderCollectionActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the view is absent or has another type, and it names the field
    // in the message.
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onClick'");
    rlWechatView = view;
    // The debouncing listener drops rapid repeat taps, so onClick is not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
    rlAlipayView = view;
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
    OrderCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind call reaches the exception above
    // instead of touching cleared views.
    this.target = null;

    target.mServiceTitle = null;

    // Removing each listener drops the anonymous classes that hold the activity reference.
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    bBackView.setOnClickListener(null);
    bBackView = null;
  }
}
