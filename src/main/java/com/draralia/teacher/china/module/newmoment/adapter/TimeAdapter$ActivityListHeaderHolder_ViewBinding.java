/*
 * Binds a TextView and a LinearLayout to TimeAdapter.ActivityListHeaderHolder and nulls both when
 * unbind() is first called.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TimeAdapter$ActivityListHeaderHolder_ViewBinding implements Unbinder {
  private TimeAdapter.ActivityListHeaderHolder target;

  public TimeAdapter$ActivityListHeaderHolder_ViewBinding(
      TimeAdapter.ActivityListHeaderHolder target, View source) {
    this.target = target;

    // The id text_activity_list_header_date differs from the field name, so a lookup failure is
    // reported as "field 'textHeader'".
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_activity_list_header_date, "field 'textHeader'", TextView.class);
    target.child_report = Utils.findRequiredViewAsType(source, R.id.child_report, "field 'child_report'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TimeAdapter.ActivityListHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before nulling the views makes any later unbind() throw.
    this.target = null;

    target.textHeader = null;
    target.child_report = null;
  }
}
