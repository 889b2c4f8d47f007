/*
 * Binds CheckFamilyTaskStudentActivity's fields to its layout views with ButterKnife and sends
 * taps on the two tab containers to the activity's onViewClicked. The constructor finds each view
 * by id under a root view. unbind may run only once; it nulls the fields and detaches both click
 * listeners.
 */
package com.draralia.teacher.china.module.family_task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class CheckFamilyTaskStudentActivity_ViewBinding implements Unbinder {
  private CheckFamilyTaskStudentActivity target;

  private View view7f0905b2;

  private View view7f0905c3;

  /**
   * Searches from the window's decor view, so the layout must be set before this runs.
   */
  public CheckFamilyTaskStudentActivity_ViewBinding(CheckFamilyTaskStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckFamilyTaskStudentActivity_ViewBinding(final CheckFamilyTaskStudentActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvNoPunchCount = Utils.findRequiredViewAsType(source, R.id.tv_no_punch_count, "field 'tvNoPunchCount'", TextView.class);
    // The indicator views are bound as plain View, so no type check is made on them.
    target.viewNoPunch = Utils.findRequiredView(source, R.id.view_no_punch, "field 'viewNoPunch'");
    target.tvPunchedCount = Utils.findRequiredViewAsType(source, R.id.tv_punched_count, "field 'tvPunchedCount'", TextView.class);
    target.viewPunched = Utils.findRequiredView(source, R.id.view_punched, "field 'viewPunched'");
    target.rcStudent = Utils.findRequiredViewAsType(source, R.id.rc_student, "field 'rcStudent'", RecyclerView.class);
    target.relEmpty = Utils.findRequiredViewAsType(source, R.id.rel_empty, "field 'relEmpty'", RelativeLayout.class);
    // The tab containers have no activity field; they are kept here only so unbind can clear their
    // listeners.
    view = Utils.findRequiredView(source, R.id.ll_no_punch, "method 'onViewClicked'");
    view7f0905b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_punched, "method 'onViewClicked'");
    view7f0905c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckFamilyTaskStudentActivity target = this.target;
    // Fails on a second call because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvNoPunchCount = null;
    target.viewNoPunch = null;
    target.tvPunchedCount = null;
    target.viewPunched = null;
    target.rcStudent = null;
    target.relEmpty = null;

    // Dropping the listeners removes the references from these views back to the activity.
    view7f0905b2.setOnClickListener(null);
    view7f0905b2 = null;
    view7f0905c3.setOnClickListener(null);
    view7f0905c3 = null;
  }
}
