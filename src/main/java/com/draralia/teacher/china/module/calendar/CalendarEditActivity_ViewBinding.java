/*
 * Binds the title bar, hint layout, text field and clear button of CalendarEditActivity. Clicks on
 * the last three go to its onClick(View). unbind() nulls the four fields, removes the three
 * listeners, and throws if called again.
 */
package com.draralia.teacher.china.module.calendar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class CalendarEditActivity_ViewBinding implements Unbinder {
  private CalendarEditActivity target;

  /**
   * Keeps the linear_hint view so unbind() can detach its listener; the next two fields do the
   * same for edit_calendar_desc and calendar_desc_clear.
   */
  private View view2131297524;

  private View view2131296667;

  private View view2131296504;

  public CalendarEditActivity_ViewBinding(CalendarEditActivity target) {
    // Searches the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CalendarEditActivity_ViewBinding(final CalendarEditActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.linear_hint, "field 'linear_hint' and method 'onClick'");
    target.linear_hint = Utils.castView(view, R.id.linear_hint, "field 'linear_hint'", LinearLayout.class);
    view2131297524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The EditText gets a click listener too; that is how tapping it hides the hint and shows the
    // cursor.
    view = Utils.findRequiredView(source, R.id.edit_calendar_desc, "field 'edit_calendar_desc' and method 'onClick'");
    target.edit_calendar_desc = Utils.castView(view, R.id.edit_calendar_desc, "field 'edit_calendar_desc'", EditText.class);
    view2131296667 = view;
    // Debouncing means a rapid double tap on any bound view calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_desc_clear, "field 'calendar_desc_clear' and method 'onClick'");
    target.calendar_desc_clear = Utils.castView(view, R.id.calendar_desc_clear, "field 'calendar_desc_clear'", Button.class);
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarEditActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.linear_hint = null;
    target.edit_calendar_desc = null;
    target.calendar_desc_clear = null;

    // Each listener captures target, so it is removed to stop late clicks from reaching an unbound
    // activity.
    view2131297524.setOnClickListener(null);
    view2131297524 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
  }
}
