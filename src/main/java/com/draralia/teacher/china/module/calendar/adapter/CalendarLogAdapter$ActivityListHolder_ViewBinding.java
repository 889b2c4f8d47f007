/*
 * Connects the calendar log row holder to six views of its inflated row, then releases them. The
 * constructor fills each holder field from the row by id and checks the type of all but the last,
 * which stays a plain View. unbind nulls all six in one pass and can be called once per binding.
 */
package com.draralia.teacher.china.module.calendar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class CalendarLogAdapter$ActivityListHolder_ViewBinding implements Unbinder {
  private CalendarLogAdapter.ActivityListHolder target;

  @UiThread
  public CalendarLogAdapter$ActivityListHolder_ViewBinding(CalendarLogAdapter.ActivityListHolder target,
                                                           View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the row has no view with that id or the
    // view is of another type, so a layout change shows up when the holder is built.
    target.calendar_log_title = Utils.findRequiredViewAsType(source, R.id.calendar_log_title, "field 'calendar_log_title'", CustomerTextView.class);
    target.calendar_log_track = Utils.findRequiredViewAsType(source, R.id.calendar_log_track, "field 'calendar_log_track'", CustomerTextView.class);
    target.calendar_log_content = Utils.findRequiredViewAsType(source, R.id.calendar_log_content, "field 'calendar_log_content'", CustomerTextView.class);
    target.calendar_log_avator = Utils.findRequiredViewAsType(source, R.id.calendar_log_avator, "field 'calendar_log_avator'", CircleImageView.class);
    target.calendar_log_linear = Utils.findRequiredViewAsType(source, R.id.calendar_log_linear, "field 'calendar_log_linear'", LinearLayout.class);
    // This lookup checks only that the view is present. It is stored as a View, so any widget type
    // is accepted.
    target.view_last = Utils.findRequiredView(source, R.id.view_last, "field 'view_last'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarLogAdapter.ActivityListHolder target = this.target;
    // The stored target works as a once-only flag. It is set to null before the fields are
    // cleared, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendar_log_title = null;
    target.calendar_log_track = null;
    target.calendar_log_content = null;
    target.calendar_log_avator = null;
    target.calendar_log_linear = null;
    target.view_last = null;
  }
}
