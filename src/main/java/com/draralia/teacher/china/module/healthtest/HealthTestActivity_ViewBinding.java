/*
 * Sets HealthTestActivity's view fields from views found by id under a root view, which is the
 * window's decor view when none is given. Clicks on the add button are forwarded to target.onClick
 * through a listener that ignores rapid repeated taps. unbind undoes this once by nulling the
 * fields and removing the click listener; a second call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.swiprecycler.SwipeMenuRecyclerView;

public class HealthTestActivity_ViewBinding implements Unbinder {
  private HealthTestActivity target;

  /**
   * Kept so unbind can remove the click listener from the add button.
   */
  private View view2131297154;

  @UiThread
  public HealthTestActivity_ViewBinding(HealthTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthTestActivity_ViewBinding(final HealthTestActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the id is missing from the layout, and the
    // quoted description names the field in the message.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.iv_bottom_pic = Utils.findRequiredViewAsType(source, R.id.iv_bottom_pic, "field 'iv_bottom_pic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_health, "field 'iv_add_health' and method 'onClick'");
    target.iv_add_health = Utils.castView(view, R.id.iv_add_health, "field 'iv_add_health'", ImageView.class);
    view2131297154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv_healthdata = Utils.findRequiredViewAsType(source, R.id.rv_healthdata, "field 'rv_healthdata'", SwipeMenuRecyclerView.class);
    target.ref_refresh = Utils.findRequiredViewAsType(source, R.id.ref_refresh, "field 'ref_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail straight away.
    this.target = null;

    target.title_bar = null;
    target.iv_bottom_pic = null;
    target.iv_add_health = null;
    target.rv_healthdata = null;
    target.ref_refresh = null;

    view2131297154.setOnClickListener(null);
    view2131297154 = null;
  }
}
