/*
 * Connects PayFragment's two clickable rows to its onClick and disconnects them on unbind, using
 * ButterKnife helpers. The constructor finds each required view in source, keeps it, and attaches
 * a debouncing listener that forwards to target.onClick. unbind works once; a second call throws.
 */
package com.draralia.teacher.china.module.pay.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PayFragment_ViewBinding implements Unbinder {
  private PayFragment target;

  private View view2131298420;

  private View view2131298293;

  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string names the bound method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.rl_order_list, "method 'onClick'");
    view2131298420 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_barcode, "method 'onClick'");
    view2131298293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks the bindings as already cleared.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners and nulling the fields drops this object's references to the fragment
    // and its views.
    view2131298420.setOnClickListener(null);
    view2131298420 = null;
    view2131298293.setOnClickListener(null);
    view2131298293 = null;
  }
}
