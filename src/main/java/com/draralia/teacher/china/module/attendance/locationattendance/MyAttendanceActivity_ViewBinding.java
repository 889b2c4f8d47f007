/*
 * Binds MyAttendanceActivity to its layout. The constructor resolves eleven views under the source
 * view into activity fields. Six of them (img_select_left, img_select_right, tv_select_date,
 * bt_calendar_add_act, iv_icon_anno and iv_qrcode) route clicks through debouncing listeners to
 * the activity's click(View). The radio buttons, the radio group, slSchedule and mcvCalendar are
 * only assigned. unbind() reverses both steps and may run only once.
 */
package com.draralia.teacher.china.module.attendance.locationattendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class MyAttendanceActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind(); a null here makes a repeat unbind() throw.
   */
  private MyAttendanceActivity target;

  /**
   * The six clickable views, kept so their listeners can be removed after the activity's fields
   * are already null.
   */
  private View viewSelectLeft;
  private View viewSelectRight;
  private View viewSelectDate;
  private View viewAddAct;
  private View viewAnno;
  private View viewQrcode;

  @UiThread
  public MyAttendanceActivity_ViewBinding(MyAttendanceActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must be in place
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAttendanceActivity_ViewBinding(final MyAttendanceActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw on a missing id or an incompatible type. For example, rb_act must be
    // an AppCompatRadioButton or a subclass of it.
    target.rb_act = Utils.findRequiredViewAsType(source, R.id.rb_act, "field 'rb_act'", AppCompatRadioButton.class);
    target.rb_log = Utils.findRequiredViewAsType(source, R.id.rb_log, "field 'rb_log'", AppCompatRadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
    // All six listeners call the same click(View), so the activity branches on v.getId(). A new
    // clickable id needs both a listener here and a case there.
    view = Utils.findRequiredView(source, R.id.img_select_left, "field 'img_select_left' and method 'click'");
    target.img_select_left = Utils.castView(view, R.id.img_select_left, "field 'img_select_left'", ImageView.class);
    viewSelectLeft = view;
    // The debouncing listener drops a tap that arrives while an earlier tap from any bound view is
    // still pending, so a quick double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_right, "field 'img_select_right' and method 'click'");
    target.img_select_right = Utils.castView(view, R.id.img_select_right, "field 'img_select_right'", ImageView.class);
    viewSelectRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'click'");
    target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", CustomerTextView.class);
    viewSelectDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.slSchedule = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'slSchedule'", ScheduleLayout.class);
    target.mcvCalendar = Utils.findRequiredViewAsType(source, R.id.mcvCalendar, "field 'mcvCalendar'", MonthCalendarView.class);
    view = Utils.findRequiredView(source, R.id.bt_calendar_add_act, "field 'bt_calendar_add_act' and method 'click'");
    target.bt_calendar_add_act = Utils.castView(view, R.id.bt_calendar_add_act, "field 'bt_calendar_add_act'", CustomerButton.class);
    viewAddAct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon_anno, "field 'iv_icon_anno' and method 'click'");
    target.iv_icon_anno = Utils.castView(view, R.id.iv_icon_anno, "field 'iv_icon_anno'", ImageView.class);
    viewAnno = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The field is ivQrcode while the id is iv_qrcode; the message string names the field, so a
    // lookup failure points at ivQrcode.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'click'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    viewQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttendanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both the fields and the listeners must be cleared before the binding is discarded, so that
    // no view keeps a path back to the activity.
    target.rb_act = null;
    target.rb_log = null;
    target.radioGroup = null;
    target.img_select_left = null;
    target.img_select_right = null;
    target.tv_select_date = null;
    target.slSchedule = null;
    target.mcvCalendar = null;
    target.bt_calendar_add_act = null;
    target.iv_icon_anno = null;
    target.ivQrcode = null;

    viewSelectLeft.setOnClickListener(null);
    viewSelectLeft = null;
    viewSelectRight.setOnClickListener(null);
    viewSelectRight = null;
    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;
    viewAddAct.setOnClickListener(null);
    viewAddAct = null;
    viewAnno.setOnClickListener(null);
    viewAnno = null;
    viewQrcode.setOnClickListener(null);
    viewQrcode = null;
  }
}
