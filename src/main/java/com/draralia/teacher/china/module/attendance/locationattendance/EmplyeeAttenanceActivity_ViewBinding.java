/*
 * Binds EmplyeeAttenanceActivity to its layout. Required lookups under the source view fill the
 * activity's eight view fields. The tab containers rl_01 and rl_02 get debouncing listeners that
 * call the activity's onClick(View), which tells them apart by id. unbind() may run only once; it
 * clears those fields and listeners.
 */
package com.draralia.teacher.china.module.attendance.locationattendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class EmplyeeAttenanceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), and a second unbind() throws on that null.
   */
  private EmplyeeAttenanceActivity target;

  /**
   * Kept apart from the activity fields so unbind() can still remove the listeners after those
   * fields are cleared.
   */
  private View viewRl01;
  private View viewRl02;

  @UiThread
  public EmplyeeAttenanceActivity_ViewBinding(EmplyeeAttenanceActivity target) {
    // Lookups start at the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmplyeeAttenanceActivity_ViewBinding(final EmplyeeAttenanceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view's type does not match; the message names
    // the field that failed.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.myAttenance = Utils.findRequiredViewAsType(source, R.id.my_attenance, "field 'myAttenance'", TextView.class);
    target.label01 = Utils.findRequiredViewAsType(source, R.id.label_01, "field 'label01'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_01, "field 'rl01' and method 'onClick'");
    target.rl01 = Utils.castView(view, R.id.rl_01, "field 'rl01'", RelativeLayout.class);
    viewRl01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.employeeAttenance = Utils.findRequiredViewAsType(source, R.id.employee_attenance, "field 'employeeAttenance'", TextView.class);
    target.label02 = Utils.findRequiredViewAsType(source, R.id.label_02, "field 'label02'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_02, "field 'rl02' and method 'onClick'");
    target.rl02 = Utils.castView(view, R.id.rl_02, "field 'rl02'", RelativeLayout.class);
    viewRl02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmplyeeAttenanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.myAttenance = null;
    target.label01 = null;
    target.rl01 = null;
    target.employeeAttenance = null;
    target.label02 = null;
    target.rl02 = null;
    target.content = null;

    // Removing the listeners drops the views' path back to the activity through the anonymous
    // listener classes.
    viewRl01.setOnClickListener(null);
    viewRl01 = null;
    viewRl02.setOnClickListener(null);
    viewRl02 = null;
  }
}
