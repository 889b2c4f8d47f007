/*
 * Connects ChatAttendanceActivity to its layout. The constructor looks up each view by id under
 * the source view and stores it in the activity's fields. Six clickable views get a debouncing
 * listener that forwards to the activity's onClick(View). Those six are also kept in this object's
 * own fields, so unbind() can detach their listeners, including the three buttons that have no
 * activity field.
 */
package com.draralia.teacher.china.module.attendance.locationattendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.github.mikephil.charting.charts.PieChart;

public class ChatAttendanceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and a null here is how a repeated unbind()
   * is detected.
   */
  private ChatAttendanceActivity target;

  /**
   * Clicked views are kept here only so unbind() can remove their listeners after the activity's
   * own fields are cleared.
   */
  private View viewTvDate;
  private View viewIbRefresh;
  private View viewProgress3;
  private View viewIbBack;
  private View viewIbLastDay;
  private View viewIbNextDay;

  @UiThread
  public ChatAttendanceActivity_ViewBinding(ChatAttendanceActivity target) {
    // Lookups start at the window's decor view, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatAttendanceActivity_ViewBinding(final ChatAttendanceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has an
    // incompatible type. So a layout edit that drops or retypes one of these ids fails at bind
    // time.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_attendance, "field 'mListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mDateTv' and method 'onClick'");
    target.mDateTv = Utils.castView(view, R.id.tv_date, "field 'mDateTv'", TextView.class);
    viewTvDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_refresh, "field 'ib_refresh' and method 'onClick'");
    target.ib_refresh = Utils.castView(view, R.id.ib_refresh, "field 'ib_refresh'", ImageButton.class);
    viewIbRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_connect = Utils.findRequiredViewAsType(source, R.id.iv_connect, "field 'iv_connect'", ImageView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mChart'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.progress3, "field 'progress3' and method 'onClick'");
    target.progress3 = Utils.castView(view, R.id.progress3, "field 'progress3'", ProgressBar.class);
    viewProgress3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ib_back, ib_last_day and ib_next_day get only a listener, not an activity field. The
    // activity must tell them apart by v.getId() in onClick.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_last_day, "method 'onClick'");
    viewIbLastDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_next_day, "method 'onClick'");
    viewIbNextDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAttendanceActivity target = this.target;
    // Calling unbind() a second time throws here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mDateTv = null;
    target.refresh = null;
    target.ib_refresh = null;
    target.iv_connect = null;
    target.mChart = null;
    target.progress3 = null;

    // The anonymous listeners capture target, so a listener left attached would keep the activity
    // reachable through its views.
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewIbRefresh.setOnClickListener(null);
    viewIbRefresh = null;
    viewProgress3.setOnClickListener(null);
    viewProgress3 = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewIbLastDay.setOnClickListener(null);
    viewIbLastDay = null;
    viewIbNextDay.setOnClickListener(null);
    viewIbNextDay = null;
  }
}
