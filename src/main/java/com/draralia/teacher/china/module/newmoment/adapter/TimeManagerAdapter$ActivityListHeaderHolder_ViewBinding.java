/*
 * Binds a header holder's date TextView and a LinearLayout from the item view, and clears both in
 * an unbind that may run only once.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TimeManagerAdapter$ActivityListHeaderHolder_ViewBinding implements Unbinder {
  private TimeManagerAdapter.ActivityListHeaderHolder target;

  public TimeManagerAdapter$ActivityListHeaderHolder_ViewBinding(
      TimeManagerAdapter.ActivityListHeaderHolder target, View source) {
    this.target = target;

    // The field name textHeader differs from its id text_activity_list_header_date, and a lookup
    // failure reports the field name.
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_activity_list_header_date, "field 'textHeader'", TextView.class);
    target.child_report = Utils.findRequiredViewAsType(source, R.id.child_report, "field 'child_report'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TimeManagerAdapter.ActivityListHeaderHolder target = this.target;
    // A repeat call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHeader = null;
    target.child_report = null;
  }
}
