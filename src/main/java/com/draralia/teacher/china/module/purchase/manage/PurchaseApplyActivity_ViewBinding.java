/*
 * Binds PurchaseApplyActivity's title bar and two radio buttons by id and sends debounced clicks
 * from both buttons to its onClick. The two clickable views are kept so unbind can detach their
 * listeners. unbind nulls the fields and listeners and throws if called a second time.
 */
package com.draralia.teacher.china.module.purchase.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class PurchaseApplyActivity_ViewBinding implements Unbinder {
  private PurchaseApplyActivity target;

  /**
   * Kept only so unbind can clear rb_1's listener; the next field serves rb_2.
   */
  private View view7f090702;

  private View view7f090703;

  @UiThread
  public PurchaseApplyActivity_ViewBinding(PurchaseApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseApplyActivity_ViewBinding(final PurchaseApplyActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    // Throws if rb_1 is missing from the layout or is not a RadioButton, so the activity never
    // receives a null tab field.
    view = Utils.findRequiredView(source, R.id.rb_1, "field 'rb1' and method 'onClick'");
    target.rb1 = Utils.castView(view, R.id.rb_1, "field 'rb1'", RadioButton.class);
    view7f090702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_2, "field 'rb2' and method 'onClick'");
    target.rb2 = Utils.castView(view, R.id.rb_2, "field 'rb2'", RadioButton.class);
    view7f090703 = view;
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
    PurchaseApplyActivity target = this.target;
    // The first call nulls target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rb1 = null;
    target.rb2 = null;

    // Clearing the listeners drops their references to the activity.
    view7f090702.setOnClickListener(null);
    view7f090702 = null;
    view7f090703.setOnClickListener(null);
    view7f090703 = null;
  }
}
