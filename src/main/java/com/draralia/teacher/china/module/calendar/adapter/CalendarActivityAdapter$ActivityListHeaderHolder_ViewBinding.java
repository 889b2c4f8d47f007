/*
 * Binds the header holder's date text view from the inflated row and releases it again. The
 * constructor looks the view up by id and fails if it is missing or of another type. unbind()
 * nulls the field, and a second call throws.
 */
package com.draralia.teacher.china.module.calendar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class CalendarActivityAdapter$ActivityListHeaderHolder_ViewBinding implements Unbinder {
  private CalendarActivityAdapter.ActivityListHeaderHolder target;

  public CalendarActivityAdapter$ActivityListHeaderHolder_ViewBinding(
      CalendarActivityAdapter.ActivityListHeaderHolder target, View source) {
    this.target = target;

    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_activity_list_header_date, "field 'textHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarActivityAdapter.ActivityListHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHeader = null;
  }
}
