/*
 * Binds the attendance list screen: it finds the expandable list, date label, swipe-refresh
 * layout, refresh button and connection icon in a root view and stores them in the activity.
 * Clicks on the date label, refresh, back, previous-day and next-day views all go to the
 * activity's onClick(View). Back, previous-day and next-day get no activity field, so their only
 * reference is kept here for unbind() to remove their listeners.
 */
package com.draralia.teacher.china.module.attendance;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AttendanceActivity_ViewBinding implements Unbinder {
  private AttendanceActivity target;

  private View view7f0902c8;

  private View view7f09046e;

  private View view7f0903b9;

  private View view7f09037e;

  private View view7f090407;

  public AttendanceActivity_ViewBinding(AttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttendanceActivity_ViewBinding(final AttendanceActivity target, View source) {
    this.target = target;

    View view;
    // The field is named mListView but is found by the lv_attendance id, and the quoted text shown
    // on a failed lookup uses the field name, not the id.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_attendance, "field 'mListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mDateTv' and method 'onClick'");
    target.mDateTv = Utils.castView(view, R.id.tv_date, "field 'mDateTv'", TextView.class);
    view7f0902c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_refresh, "field 'ib_refresh' and method 'onClick'");
    target.ib_refresh = Utils.castView(view, R.id.ib_refresh, "field 'ib_refresh'", ImageButton.class);
    view7f09046e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_connect = Utils.findRequiredViewAsType(source, R.id.iv_connect, "field 'iv_connect'", ImageView.class);
    // This lookup is described only as a method target: the view must exist for the click handler,
    // but the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    view7f0903b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_last_day, "method 'onClick'");
    view7f09037e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_next_day, "method 'onClick'");
    view7f090407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AttendanceActivity target = this.target;
    // Unbinding is one-shot: target is nulled next, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mDateTv = null;
    target.refresh = null;
    target.ib_refresh = null;
    target.iv_connect = null;

    // All five listeners are detached, including those on the three views that only this object
    // references, so none of them keeps the activity reachable.
    view7f0902c8.setOnClickListener(null);
    view7f0902c8 = null;
    view7f09046e.setOnClickListener(null);
    view7f09046e = null;
    view7f0903b9.setOnClickListener(null);
    view7f0903b9 = null;
    view7f09037e.setOnClickListener(null);
    view7f09037e = null;
    view7f090407.setOnClickListener(null);
    view7f090407 = null;
  }
}
