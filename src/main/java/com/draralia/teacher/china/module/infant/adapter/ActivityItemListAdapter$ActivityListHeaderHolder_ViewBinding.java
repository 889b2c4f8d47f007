/*
 * Binds an ActivityListHeaderHolder to two views of a header row, a date TextView and the
 * child_report LinearLayout; unbind() clears them once and throws if called again.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ActivityItemListAdapter$ActivityListHeaderHolder_ViewBinding implements Unbinder {
  private ActivityItemListAdapter.ActivityListHeaderHolder target;

  public ActivityItemListAdapter$ActivityListHeaderHolder_ViewBinding(
      ActivityItemListAdapter.ActivityListHeaderHolder target, View source) {
    this.target = target;

    // textHeader reads from text_activity_list_header_date, and both ids must exist under source
    // or the lookup throws.
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_activity_list_header_date, "field 'textHeader'", TextView.class);
    target.child_report = Utils.findRequiredViewAsType(source, R.id.child_report, "field 'child_report'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityItemListAdapter.ActivityListHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHeader = null;
    target.child_report = null;
  }
}
