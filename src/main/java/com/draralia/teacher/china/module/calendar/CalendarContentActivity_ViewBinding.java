/*
 * Binds the seven display views of CalendarContentActivity by id under the given root, with no
 * click handlers. unbind() clears them and throws if it is called a second time.
 */
package com.draralia.teacher.china.module.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class CalendarContentActivity_ViewBinding implements Unbinder {
  private CalendarContentActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must be set first.
   */
  public CalendarContentActivity_ViewBinding(CalendarContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when an id is missing or its view has another type, and names
   * the field in the message.
   */
  public CalendarContentActivity_ViewBinding(CalendarContentActivity target, View source) {
    this.target = target;

    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", CustomerTextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", CustomerTextView.class);
    target.tv_calendar_title = Utils.findRequiredViewAsType(source, R.id.tv_calendar_title, "field 'tv_calendar_title'", CustomerTextView.class);
    target.tv_calendar_content = Utils.findRequiredViewAsType(source, R.id.tv_calendar_content, "field 'tv_calendar_content'", CustomerTextView.class);
    target.tv_calendar_tit = Utils.findRequiredViewAsType(source, R.id.tv_calendar_tit, "field 'tv_calendar_tit'", CustomerTextView.class);
    target.tv_calendar_con = Utils.findRequiredViewAsType(source, R.id.tv_calendar_con, "field 'tv_calendar_con'", CustomerTextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    CalendarContentActivity target = this.target;
    // target becomes null after the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references to the views.
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_calendar_title = null;
    target.tv_calendar_content = null;
    target.tv_calendar_tit = null;
    target.tv_calendar_con = null;
    target.titleBar = null;
  }
}
