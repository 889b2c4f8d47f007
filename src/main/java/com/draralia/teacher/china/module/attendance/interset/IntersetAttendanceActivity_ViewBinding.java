/*
 * Connects the attendance activity's layout to its view fields and click handling. A constructor
 * looks up each view by id and stores it in the activity, and sends taps on the date text,
 * refresh, back, previous-day and next-day buttons to the activity's single onClick, which tells
 * them apart by the clicked view. The binding must be built after the activity's content view
 * exists, because the lookups search the window's decor view. unbind clears every field and
 * listener, and it may run only once.
 */
package com.draralia.teacher.china.module.attendance.interset;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class IntersetAttendanceActivity_ViewBinding implements Unbinder {
  private IntersetAttendanceActivity target;

  /**
   * Views that have click listeners are kept here so that unbind can detach those listeners later.
   */
  private View tvDateView;

  private View ibRefreshView;

  private View ibBackView;

  private View ibLastDayView;

  private View ibNextDayView;

  public IntersetAttendanceActivity_ViewBinding(IntersetAttendanceActivity target) {
    // With the decor view as the root, the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public IntersetAttendanceActivity_ViewBinding(final IntersetAttendanceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout change that drops or retypes a view fails here instead of producing a null field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_attendance, "field 'mListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mDateTv' and method 'onClick'");
    target.mDateTv = Utils.castView(view, R.id.tv_date, "field 'mDateTv'", TextView.class);
    tvDateView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous tap has been
    // handled, which stops double taps from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_refresh, "field 'ib_refresh' and method 'onClick'");
    target.ib_refresh = Utils.castView(view, R.id.ib_refresh, "field 'ib_refresh'", ImageButton.class);
    ibRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_connect = Utils.findRequiredViewAsType(source, R.id.iv_connect, "field 'iv_connect'", ImageView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    target.ic_clear = Utils.findRequiredViewAsType(source, R.id.ic_clear, "field 'ic_clear'", ImageView.class);
    // The back button has no field in the activity, so only its view is kept, for removing its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_last_day, "method 'onClick'");
    ibLastDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_next_day, "method 'onClick'");
    ibNextDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntersetAttendanceActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mDateTv = null;
    target.refresh = null;
    target.ib_refresh = null;
    target.iv_connect = null;
    target.rlEmpty = null;
    target.search_et = null;
    target.ic_clear = null;

    // Removing the listeners stops the views from keeping the activity alive through the anonymous
    // classes that capture the target.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    ibRefreshView.setOnClickListener(null);
    ibRefreshView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    ibLastDayView.setOnClickListener(null);
    ibLastDayView = null;
    ibNextDayView.setOnClickListener(null);
    ibNextDayView = null;
  }
}
