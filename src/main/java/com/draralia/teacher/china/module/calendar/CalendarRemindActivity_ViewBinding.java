/*
 * Binds the views of the calendar remind screen to the activity's fields and sends clicks on six
 * of them to its one click method. The constructor looks up each id in the source view, casts the
 * view to the field's type and stores it. For clickable views it also keeps the view in a private
 * field, so that unbind can remove the listener later. unbind may run only once: it clears the
 * activity's fields and listeners, and a second call throws.
 */
package com.draralia.teacher.china.module.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class CalendarRemindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind call throw.
   */
  private CalendarRemindActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners; relative_class has no
   * field on the activity, so its view is held only here.
   */
  private View relativeChangeDayView;
  private View relativeChangeHourView;
  private View relativeTeacherView;
  private View ivTotalParentView;
  private View ivTotalTeacherView;
  private View relativeClassView;

  /**
   * Uses the window's decor view as the root, so each id is searched for across the activity's
   * whole layout.
   */
  public CalendarRemindActivity_ViewBinding(CalendarRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalendarRemindActivity_ViewBinding(final CalendarRemindActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    View view;
    // The view is looked up once and used for both the field and the listener, so the bound field
    // is the same instance that handles clicks.
    view = Utils.findRequiredView(source, R.id.relative_change_day, "field 'relative_change_day' and method 'click'");
    target.relative_change_day = Utils.castView(view, R.id.relative_change_day, "field 'relative_change_day'", LinearLayout.class);
    relativeChangeDayView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its queued
    // re-enable, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same click method, which has to tell them apart by the view
        // it receives, for example by its id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_change_hour, "field 'relative_change_hour' and method 'click'");
    target.relative_change_hour = Utils.castView(view, R.id.relative_change_hour, "field 'relative_change_hour'", LinearLayout.class);
    relativeChangeHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_change_change_our = Utils.findRequiredViewAsType(source, R.id.change_change_hour, "field 'tv_change_change_our'", CustomerTextView.class);
    target.tv_change_change_day = Utils.findRequiredViewAsType(source, R.id.change_change_day, "field 'tv_change_change_day'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.relative_teacher, "field 'relative_teacher' and method 'click'");
    target.relative_teacher = Utils.castView(view, R.id.relative_teacher, "field 'relative_teacher'", RelativeLayout.class);
    relativeTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.linear_total_parent = Utils.findRequiredViewAsType(source, R.id.linear_total_parent, "field 'linear_total_parent'", LinearLayout.class);
    target.linear_total_teacher = Utils.findRequiredViewAsType(source, R.id.linear_total_teacher, "field 'linear_total_teacher'", LinearLayout.class);
    target.rv_remind_parent = Utils.findRequiredViewAsType(source, R.id.rv_remind_parent, "field 'rv_remind_parent'", RecyclerView.class);
    target.rv_remind_teacher = Utils.findRequiredViewAsType(source, R.id.rv_remind_teacher, "field 'rv_remind_teacher'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_total_parent, "field 'iv_total_parent' and method 'click'");
    target.iv_total_parent = Utils.castView(view, R.id.iv_total_parent, "field 'iv_total_parent'", ImageView.class);
    ivTotalParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_total_teacher, "field 'iv_total_teacher' and method 'click'");
    target.iv_total_teacher = Utils.castView(view, R.id.iv_total_teacher, "field 'iv_total_teacher'", ImageView.class);
    ivTotalTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // relative_class is bound only for its click, so no field on the activity is set and unbind
    // has nothing to null for it.
    view = Utils.findRequiredView(source, R.id.relative_class, "method 'click'");
    relativeClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds the bound views after unbind.
    target.titleBar = null;
    target.relative_change_day = null;
    target.relative_change_hour = null;
    target.tv_change_change_our = null;
    target.tv_change_change_day = null;
    target.relative_teacher = null;
    target.linear_total_parent = null;
    target.linear_total_teacher = null;
    target.rv_remind_parent = null;
    target.rv_remind_teacher = null;
    target.iv_total_parent = null;
    target.iv_total_teacher = null;

    // Each listener is removed before its saved view is dropped, because each anonymous listener
    // holds a reference to the target activity.
    relativeChangeDayView.setOnClickListener(null);
    relativeChangeDayView = null;
    relativeChangeHourView.setOnClickListener(null);
    relativeChangeHourView = null;
    relativeTeacherView.setOnClickListener(null);
    relativeTeacherView = null;
    ivTotalParentView.setOnClickListener(null);
    ivTotalParentView = null;
    ivTotalTeacherView.setOnClickListener(null);
    ivTotalTeacherView = null;
    relativeClassView.setOnClickListener(null);
    relativeClassView = null;
  }
}
