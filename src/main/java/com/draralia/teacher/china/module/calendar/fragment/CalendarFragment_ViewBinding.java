/*
 * Binds the views of an inflated calendar layout to fields of a CalendarFragment and routes clicks
 * on seven of those views to the fragment's click(View) method. The constructor looks up every
 * view by id under source, stores it in the matching fragment field and, for the clickable ones,
 * also keeps the view locally and attaches a debouncing listener. unbind() undoes both steps,
 * clearing the fragment's fields and detaching each listener, and it may run only once per
 * binding.
 */
package com.draralia.teacher.china.module.calendar.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.calendar.month.MonthCalendarView;
import com.draralia.teacher.china.view.calendar.schedule.ScheduleLayout;
import com.draralia.teacher.china.view.calendar.schedule.ScheduleRecyclerView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It stays set until unbind() clears it, and unbind() uses a null
   * value here to detect a second call.
   */
  private CalendarFragment target;

  /**
   * Holds a clickable view only so that unbind() can remove its listener later. There is one such
   * field for each view wired to click(View).
   */
  private View view2131297078;

  private View view2131297080;

  private View view2131296426;

  private View view2131296425;

  private View view2131297273;

  private View view2131299792;

  private View view2131297336;

  /**
   * source must be the root that contains every id below. The findRequired helpers throw an
   * IllegalStateException that names the field when a view is missing, so a layout lacking any of
   * these ids fails here.
   */
  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    target.rb_act = Utils.findRequiredViewAsType(source, R.id.rb_act, "field 'rb_act'", AppCompatRadioButton.class);
    target.rb_log = Utils.findRequiredViewAsType(source, R.id.rb_log, "field 'rb_log'", AppCompatRadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
    // The lookup and the cast are separate steps because the raw view is needed again to attach
    // the listener and to store it for unbind().
    view = Utils.findRequiredView(source, R.id.img_select_left, "field 'img_select_left' and method 'click'");
    target.img_select_left = Utils.castView(view, R.id.img_select_left, "field 'img_select_left'", ImageView.class);
    view2131297078 = view;
    // All seven listeners call the same click(View), so that method has to tell the views apart by
    // their id. The debouncing base class drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_right, "field 'img_select_right' and method 'click'");
    target.img_select_right = Utils.castView(view, R.id.img_select_right, "field 'img_select_right'", ImageView.class);
    view2131297080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'click'");
    target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", CustomerTextView.class);
    view2131299792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.slSchedule = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'slSchedule'", ScheduleLayout.class);
    target.mcvCalendar = Utils.findRequiredViewAsType(source, R.id.mcvCalendar, "field 'mcvCalendar'", MonthCalendarView.class);
    target.rvScheduleList_act = Utils.findRequiredViewAsType(source, R.id.rvScheduleList_act, "field 'rvScheduleList_act'", ScheduleRecyclerView.class);
    target.rvScheduleList_log = Utils.findRequiredViewAsType(source, R.id.rvScheduleList_log, "field 'rvScheduleList_log'", ScheduleRecyclerView.class);
    // view_act and view_log are bound as plain View, so no cast is done.
    target.view_act = Utils.findRequiredView(source, R.id.view_act, "field 'view_act'");
    target.view_log = Utils.findRequiredView(source, R.id.view_log, "field 'view_log'");
    view = Utils.findRequiredView(source, R.id.bt_calendar_add_log, "field 'bt_calendar_add_log' and method 'click'");
    target.bt_calendar_add_log = Utils.castView(view, R.id.bt_calendar_add_log, "field 'bt_calendar_add_log'", CustomerButton.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_calendar_add_act, "field 'bt_calendar_add_act' and method 'click'");
    target.bt_calendar_add_act = Utils.castView(view, R.id.bt_calendar_add_act, "field 'bt_calendar_add_act'", CustomerButton.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ref_swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.ref_swiperefreshlayout, "field 'ref_swiperefreshlayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_icon_anno, "field 'iv_icon_anno' and method 'click'");
    target.iv_icon_anno = Utils.castView(view, R.id.iv_icon_anno, "field 'iv_icon_anno'", ImageView.class);
    view2131297273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The field name ivQrcode differs from the id iv_qrcode, and the description string uses the
    // field name.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'click'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up. Calling it a second time throws
   * IllegalStateException, because target is already null by then.
   */
  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled. A repeated call therefore hits the check
    // above even if this call stops partway.
    this.target = null;

    // Nulling these fields stops the fragment from holding on to the views after they are unbound.
    target.rb_act = null;
    target.rb_log = null;
    target.radioGroup = null;
    target.img_select_left = null;
    target.img_select_right = null;
    target.tv_select_date = null;
    target.slSchedule = null;
    target.mcvCalendar = null;
    target.rvScheduleList_act = null;
    target.rvScheduleList_log = null;
    target.view_act = null;
    target.view_log = null;
    target.bt_calendar_add_log = null;
    target.bt_calendar_add_act = null;
    target.ref_swiperefreshlayout = null;
    target.iv_icon_anno = null;
    target.ivQrcode = null;

    // Each anonymous listener captures target. Removing the listeners breaks the link from the
    // views back to the fragment.
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131297080.setOnClickListener(null);
    view2131297080 = null;
    view2131299792.setOnClickListener(null);
    view2131299792 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131297273.setOnClickListener(null);
    view2131297273 = null;
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
  }
}
