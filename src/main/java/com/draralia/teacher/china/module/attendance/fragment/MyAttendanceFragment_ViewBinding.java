/*
 * Connects MyAttendanceFragment to the views of its inflated layout. The constructor looks up each
 * view by id in source, stores it in the fragment's package-visible fields, and attaches a click
 * listener that forwards to the fragment's single click(View) method. Fifteen views forward clicks
 * and twelve are only stored; six of the clickable ones are kept only here and never in the
 * fragment. unbind reverses this by nulling the fragment's fields and detaching every listener,
 * and a second call throws.
 */
package com.draralia.teacher.china.module.attendance.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.calendar.month.MonthCalendarView;
import com.draralia.teacher.china.view.calendar.schedule.ScheduleLayout;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class MyAttendanceFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private MyAttendanceFragment target;

  /**
   * Each clickable view is also held here so unbind can remove its listener, even for views the
   * fragment has no field for. These stay non-null until unbind.
   */
  private View imgSelectLeftView;
  private View imgSelectRightView;
  private View tvSelectDateView;
  private View btCalendarAddActView;
  private View ivIconAnnoView;
  private View ivQrcodeView;
  private View tvAgreeView;
  private View timeCardView;
  private View timeCardOutView;
  private View ll07View;
  private View ll08View;
  private View ll11View;
  private View ll13View;
  private View ll12View;
  private View tvRefuseDetailView;

  /**
   * Must run on the main thread, since it touches views and sets listeners. Every lookup is
   * required: if an id is absent from source, or the view is not of the requested class,
   * ButterKnife throws an IllegalStateException whose message includes the quoted description. The
   * layout must therefore contain all twenty-seven ids.
   */
  @UiThread
  public MyAttendanceFragment_ViewBinding(final MyAttendanceFragment target, View source) {
    this.target = target;

    View view;
    target.rb_act = Utils.findRequiredViewAsType(source, R.id.rb_act, "field 'rb_act'", AppCompatRadioButton.class);
    target.rb_log = Utils.findRequiredViewAsType(source, R.id.rb_log, "field 'rb_log'", AppCompatRadioButton.class);
    // The radio group uses id rg but fills the fragment field radioGroup, so renaming either side
    // must keep this pairing.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
    // Clickable views are found untyped first, so the same View can be cast into the fragment
    // field and also kept in imgSelectLeftView. The description names both the field and the
    // method, so a failed lookup reports each.
    view = Utils.findRequiredView(source, R.id.img_select_left, "field 'img_select_left' and method 'click'");
    target.img_select_left = Utils.castView(view, R.id.img_select_left, "field 'img_select_left'", ImageView.class);
    imgSelectLeftView = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // pending, then hands the view to target.click. That method has to tell the sources apart by
    // id, and this same pattern repeats for every clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_right, "field 'img_select_right' and method 'click'");
    target.img_select_right = Utils.castView(view, R.id.img_select_right, "field 'img_select_right'", ImageView.class);
    imgSelectRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'click'");
    target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", CustomerTextView.class);
    tvSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.slSchedule = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'slSchedule'", ScheduleLayout.class);
    target.mcvCalendar = Utils.findRequiredViewAsType(source, R.id.mcvCalendar, "field 'mcvCalendar'", MonthCalendarView.class);
    view = Utils.findRequiredView(source, R.id.bt_calendar_add_act, "field 'bt_calendar_add_act' and method 'click'");
    target.bt_calendar_add_act = Utils.castView(view, R.id.bt_calendar_add_act, "field 'bt_calendar_add_act'", CustomerButton.class);
    btCalendarAddActView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon_anno, "field 'iv_icon_anno' and method 'click'");
    target.iv_icon_anno = Utils.castView(view, R.id.iv_icon_anno, "field 'iv_icon_anno'", ImageView.class);
    ivIconAnnoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The id iv_qrcode fills the camel-case field ivQrcode, unlike the underscore-named fields
    // above, so both names must change together.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'click'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    ivQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These seven text views are display-only: they are stored but get no listener, so unbind only
    // nulls them.
    target.dateSignIn = Utils.findRequiredViewAsType(source, R.id.date_sign_in, "field 'dateSignIn'", TextView.class);
    target.dateSignOut = Utils.findRequiredViewAsType(source, R.id.date_sign_out, "field 'dateSignOut'", TextView.class);
    target.signIn = Utils.findRequiredViewAsType(source, R.id.sign_in, "field 'signIn'", TextView.class);
    target.signInInfo = Utils.findRequiredViewAsType(source, R.id.sign_in_info, "field 'signInInfo'", TextView.class);
    target.signOut = Utils.findRequiredViewAsType(source, R.id.sign_out, "field 'signOut'", TextView.class);
    target.signOutInfo = Utils.findRequiredViewAsType(source, R.id.sign_out_info, "field 'signOutInfo'", TextView.class);
    target.date_go = Utils.findRequiredViewAsType(source, R.id.date_go, "field 'date_go'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'click'");
    target.tv_agree = Utils.castView(view, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_card, "field 'timeCard' and method 'click'");
    target.timeCard = Utils.castView(view, R.id.time_card, "field 'timeCard'", TextView.class);
    timeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_card_out, "field 'timeCardOut' and method 'click'");
    target.timeCardOut = Utils.castView(view, R.id.time_card_out, "field 'timeCardOut'", TextView.class);
    timeCardOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here on the views have no fragment field. The View is kept only in this class so its
    // listener can be detached later, and the fragment sees these views only as the argument to
    // click.
    view = Utils.findRequiredView(source, R.id.ll_07, "method 'click'");
    ll07View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_08, "method 'click'");
    ll08View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_11, "method 'click'");
    ll11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_13, "method 'click'");
    ll13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_12, "method 'click'");
    ll12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "method 'click'");
    tvRefuseDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Invalidates the binding. target is cleared before anything else, so a second call fails fast
   * with IllegalStateException instead of clearing things twice. CallSuper requires any override
   * to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyAttendanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view tree be collected while the
    // fragment instance lives on. Code that reads these fields afterwards sees null.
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
    target.dateSignIn = null;
    target.dateSignOut = null;
    target.signIn = null;
    target.signInInfo = null;
    target.signOut = null;
    target.signOutInfo = null;
    target.date_go = null;
    target.tv_agree = null;
    target.timeCard = null;
    target.timeCardOut = null;

    // Each anonymous listener holds the fragment, so detaching it stops the views from keeping the
    // fragment reachable. The local reference is then dropped as well.
    imgSelectLeftView.setOnClickListener(null);
    imgSelectLeftView = null;
    imgSelectRightView.setOnClickListener(null);
    imgSelectRightView = null;
    tvSelectDateView.setOnClickListener(null);
    tvSelectDateView = null;
    btCalendarAddActView.setOnClickListener(null);
    btCalendarAddActView = null;
    ivIconAnnoView.setOnClickListener(null);
    ivIconAnnoView = null;
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    timeCardView.setOnClickListener(null);
    timeCardView = null;
    timeCardOutView.setOnClickListener(null);
    timeCardOutView = null;
    ll07View.setOnClickListener(null);
    ll07View = null;
    ll08View.setOnClickListener(null);
    ll08View = null;
    ll11View.setOnClickListener(null);
    ll11View = null;
    ll13View.setOnClickListener(null);
    ll13View = null;
    ll12View.setOnClickListener(null);
    ll12View = null;
    tvRefuseDetailView.setOnClickListener(null);
    tvRefuseDetailView = null;
  }
}
