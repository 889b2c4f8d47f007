/*
 * Binds the title bar and the start and end sleep-time rows and labels of SleepDefaultActivity's
 * layout to its fields through ButterKnife lookups, and nulls them again in unbind. Binding must
 * happen after the activity's content view exists, and unbind may run only once.
 */
package com.draralia.teacher.china.module.infant;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class SleepDefaultActivity_ViewBinding implements Unbinder {
  private SleepDefaultActivity target;

  public SleepDefaultActivity_ViewBinding(SleepDefaultActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity's content are
    // found; if setContentView has not run yet, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SleepDefaultActivity_ViewBinding(SleepDefaultActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rlStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'rlStartTime'", RelativeLayout.class);
    target.tvStartSleeptime = Utils.findRequiredViewAsType(source, R.id.start_sleeptime, "field 'tvStartSleeptime'", TextView.class);
    target.rlEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'rlEndTime'", RelativeLayout.class);
    target.tvEndSleeptime = Utils.findRequiredViewAsType(source, R.id.end_sleeptime, "field 'tvEndSleeptime'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepDefaultActivity target = this.target;
    // A second unbind finds target already null and fails fast instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rlStartTime = null;
    target.tvStartSleeptime = null;
    target.rlEndTime = null;
    target.tvEndSleeptime = null;
  }
}
