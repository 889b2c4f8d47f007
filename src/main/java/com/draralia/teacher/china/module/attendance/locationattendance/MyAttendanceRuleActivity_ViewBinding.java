/*
 * Wires MyAttendanceRuleActivity to its layout. The two-argument constructor finds each required
 * view under the given root, stores it in the activity's fields, and sends clicks on the two row
 * layouts to the activity's onClick through a debouncing listener. The one-argument constructor
 * uses the window's decor view as that root. unbind may run only once: it clears the fields and
 * removes both listeners, so the views no longer point at the activity.
 */
package com.draralia.teacher.china.module.attendance.locationattendance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class MyAttendanceRuleActivity_ViewBinding implements Unbinder {
  private MyAttendanceRuleActivity target;

  /**
   * Kept apart from the activity's fields so that unbind can still remove the listeners after
   * those fields are set to null.
   */
  private View rl01ClickView;
  private View rl02ClickView;

  public MyAttendanceRuleActivity_ViewBinding(MyAttendanceRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAttendanceRuleActivity_ViewBinding(final MyAttendanceRuleActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into the message.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.myAttenance = Utils.findRequiredViewAsType(source, R.id.my_attenance, "field 'myAttenance'", TextView.class);
    target.label01 = Utils.findRequiredViewAsType(source, R.id.label_01, "field 'label01'", TextView.class);
    // The row is fetched once as a plain View, then cast for the field, so the same object gets
    // the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_01, "field 'rl01' and method 'onClick'");
    target.rl01 = Utils.castView(view, R.id.rl_01, "field 'rl01'", RelativeLayout.class);
    rl01ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.employeeAttenance = Utils.findRequiredViewAsType(source, R.id.employee_attenance, "field 'employeeAttenance'", TextView.class);
    target.label02 = Utils.findRequiredViewAsType(source, R.id.label_02, "field 'label02'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_02, "field 'rl02' and method 'onClick'");
    target.rl02 = Utils.castView(view, R.id.rl_02, "field 'rl02'", RelativeLayout.class);
    rl02ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyAttendanceRuleActivity target = this.target;
    // A second call fails here, because the first call set target to null.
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

    rl01ClickView.setOnClickListener(null);
    rl01ClickView = null;
    rl02ClickView.setOnClickListener(null);
    rl02ClickView = null;
  }
}
