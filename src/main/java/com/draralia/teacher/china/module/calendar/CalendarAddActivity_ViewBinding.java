/*
 * Connects CalendarAddActivity to its layout. The constructor looks up fourteen views by resource
 * id and stores each one in the matching activity field. Clicks on six of them go to the
 * activity's single onClick(View), which must tell them apart by the clicked view's id. The
 * one-argument form searches the window's decor view, so the activity's content view must already
 * be set. unbind() undoes all of this and can run only once.
 */
package com.draralia.teacher.china.module.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class CalendarAddActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can clear the activity's fields; unbind() sets it to null, which marks the
   * binding as cleared.
   */
  private CalendarAddActivity target;

  /**
   * Each of the six View fields keeps one click-bound view, assigned in the constructor, so
   * unbind() can detach its listener. This one holds linear_left_selecttime.
   */
  private View view2131297529;

  private View view2131297550;

  private View view2131296502;

  private View view2131296500;

  private View view2131296501;

  private View view2131296443;

  /**
   * Searches the whole window, so the activity's layout must be inflated before this runs.
   */
  public CalendarAddActivity_ViewBinding(CalendarAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. findRequiredView throws an exception naming the
   * field when an id is absent, so every id below must exist in the layout.
   */
  public CalendarAddActivity_ViewBinding(final CalendarAddActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The view is fetched once as a plain View and then cast, so one reference serves both the
    // typed field and the listener registration.
    view = Utils.findRequiredView(source, R.id.linear_left_selecttime, "field 'linear_left_selecttime' and method 'onClick'");
    target.linear_left_selecttime = Utils.castView(view, R.id.linear_left_selecttime, "field 'linear_left_selecttime'", LinearLayout.class);
    view2131297529 = view;
    // DebouncingOnClickListener ignores further clicks, on any such listener, until the main
    // looper re-enables them. A rapid double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_right_selecttime, "field 'linear_right_selecttime' and method 'onClick'");
    target.linear_right_selecttime = Utils.castView(view, R.id.linear_right_selecttime, "field 'linear_right_selecttime'", LinearLayout.class);
    view2131297550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get no listener, so no View field is kept for them.
    target.img_calendar_type = Utils.findRequiredViewAsType(source, R.id.img_calendar_type, "field 'img_calendar_type'", ImageView.class);
    target.tv_calendar_type = Utils.findRequiredViewAsType(source, R.id.tv_calendar_type, "field 'tv_calendar_type'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.calendar_add_title, "field 'calendar_add_title' and method 'onClick'");
    target.calendar_add_title = Utils.castView(view, R.id.calendar_add_title, "field 'calendar_add_title'", LinearLayout.class);
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_add_desc, "field 'calendar_add_desc' and method 'onClick'");
    target.calendar_add_desc = Utils.castView(view, R.id.calendar_add_desc, "field 'calendar_add_desc'", LinearLayout.class);
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_add_remind, "field 'calendar_add_remind' and method 'onClick'");
    target.calendar_add_remind = Utils.castView(view, R.id.calendar_add_remind, "field 'calendar_add_remind'", LinearLayout.class);
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_calendar_add_title = Utils.findRequiredViewAsType(source, R.id.tv_calendar_add_title, "field 'tv_calendar_add_title'", CustomerTextView.class);
    target.tv_calendar_add_desc = Utils.findRequiredViewAsType(source, R.id.tv_calendar_add_desc, "field 'tv_calendar_add_desc'", CustomerTextView.class);
    target.tv_right_date = Utils.findRequiredViewAsType(source, R.id.tv_right_date, "field 'tv_right_date'", CustomerTextView.class);
    target.tv_left_date = Utils.findRequiredViewAsType(source, R.id.tv_left_date, "field 'tv_left_date'", CustomerTextView.class);
    target.tv_calendar_add_remind = Utils.findRequiredViewAsType(source, R.id.tv_calendar_add_remind, "field 'tv_calendar_add_remind'", CustomerTextView.class);
    // The add button is the sixth and last click-bound view; its clicks go to the same onClick as
    // the rows above.
    view = Utils.findRequiredView(source, R.id.btn_calendar_add, "field 'btn_calendar_add' and method 'onClick'");
    target.btn_calendar_add = Utils.castView(view, R.id.btn_calendar_add, "field 'btn_calendar_add'", CustomerButton.class);
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarAddActivity target = this.target;
    // target is nulled on the first call, so a second call reaches this throw instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.titleBar = null;
    target.linear_left_selecttime = null;
    target.linear_right_selecttime = null;
    target.img_calendar_type = null;
    target.tv_calendar_type = null;
    target.calendar_add_title = null;
    target.calendar_add_desc = null;
    target.calendar_add_remind = null;
    target.tv_calendar_add_title = null;
    target.tv_calendar_add_desc = null;
    target.tv_right_date = null;
    target.tv_left_date = null;
    target.tv_calendar_add_remind = null;
    target.btn_calendar_add = null;

    // Each anonymous listener captures target, so removing it stops a late click from calling
    // onClick on an activity whose fields are already null.
    view2131297529.setOnClickListener(null);
    view2131297529 = null;
    view2131297550.setOnClickListener(null);
    view2131297550 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
  }
}
