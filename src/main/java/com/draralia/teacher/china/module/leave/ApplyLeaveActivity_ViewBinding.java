/*
 * Binds the title bar, the swipe-refresh layout and the RecyclerView of the leave list onto fields
 * of ApplyLeaveActivity. None of them gets a listener, so unbind only clears the fields.
 */
package com.draralia.teacher.china.module.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ApplyLeaveActivity_ViewBinding implements Unbinder {
  private ApplyLeaveActivity target;

  @UiThread
  public ApplyLeaveActivity_ViewBinding(ApplyLeaveActivity target) {
    // Looks the views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyLeaveActivity_ViewBinding(ApplyLeaveActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_application, "field 'title_bar'", TitleBar.class);
    target.ref_application_refresh = Utils.findRequiredViewAsType(source, R.id.ref_application_refresh, "field 'ref_application_refresh'", SwipeRefreshLayout.class);
    target.rv_appliaction = Utils.findRequiredViewAsType(source, R.id.rv_appliaction, "field 'rv_appliaction'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyLeaveActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.ref_application_refresh = null;
    target.rv_appliaction = null;
  }
}
