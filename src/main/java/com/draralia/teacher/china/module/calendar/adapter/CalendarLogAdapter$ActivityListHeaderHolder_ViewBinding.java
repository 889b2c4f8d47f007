/*
 * Wires the date header row holder of the calendar log list to its inflated row, then undoes that
 * wiring. The constructor looks up one text view by id and stores it on the holder. unbind clears
 * it and may run only once per binding.
 */
package com.draralia.teacher.china.module.calendar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class CalendarLogAdapter$ActivityListHeaderHolder_ViewBinding implements Unbinder {
  private CalendarLogAdapter.ActivityListHeaderHolder target;

  @UiThread
  public CalendarLogAdapter$ActivityListHeaderHolder_ViewBinding(
      CalendarLogAdapter.ActivityListHeaderHolder target, View source) {
    this.target = target;

    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_activity_list_header_date, "field 'textHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarLogAdapter.ActivityListHeaderHolder target = this.target;
    // A second unbind finds the target already cleared and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHeader = null;
  }
}
