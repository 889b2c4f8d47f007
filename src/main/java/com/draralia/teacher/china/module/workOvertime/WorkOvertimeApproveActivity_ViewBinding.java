/*
 * Looks up the approval screen's magic indicator, view pager and title bar by id, stores them in
 * the activity's fields, and clears them again on unbind.
 */
package com.draralia.teacher.china.module.workOvertime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WorkOvertimeApproveActivity_ViewBinding implements Unbinder {
  private WorkOvertimeApproveActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set before
   * this runs.
   */
  @UiThread
  public WorkOvertimeApproveActivity_ViewBinding(WorkOvertimeApproveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOvertimeApproveActivity_ViewBinding(WorkOvertimeApproveActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name goes into the message.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOvertimeApproveActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.title_bar = null;
  }
}
