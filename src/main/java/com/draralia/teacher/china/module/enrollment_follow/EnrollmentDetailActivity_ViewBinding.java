/*
 * Attaches the activity's annotated view fields to views found under a root view, connects the
 * commit button to onViewClicked, and detaches them all again. The one-argument constructor uses
 * the activity window's decor view as that root. Each lookup throws, naming the quoted field, if
 * the view is missing or has the wrong type. unbind clears target first, so it can succeed only
 * once; any later call throws.
 */
package com.draralia.teacher.china.module.enrollment_follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class EnrollmentDetailActivity_ViewBinding implements Unbinder {
  private EnrollmentDetailActivity target;

  /**
   * Keeps the commit button so that unbind can remove the click listener attached to it.
   */
  private View view7f090bd6;

  @UiThread
  public EnrollmentDetailActivity_ViewBinding(EnrollmentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnrollmentDetailActivity_ViewBinding(final EnrollmentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvChildGender = Utils.findRequiredViewAsType(source, R.id.tv_child_gender, "field 'tvChildGender'", TextView.class);
    target.tvChildBirth = Utils.findRequiredViewAsType(source, R.id.tv_child_birth, "field 'tvChildBirth'", TextView.class);
    target.tvParentName = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tvParentName'", TextView.class);
    target.tvParentContact = Utils.findRequiredViewAsType(source, R.id.tv_parent_contact, "field 'tvParentContact'", TextView.class);
    target.tvEnrollmentTime = Utils.findRequiredViewAsType(source, R.id.tv_enrollment_time, "field 'tvEnrollmentTime'", TextView.class);
    target.tvEnrollmentFrom = Utils.findRequiredViewAsType(source, R.id.tv_enrollment_from, "field 'tvEnrollmentFrom'", TextView.class);
    target.tvEnrollmentFocus = Utils.findRequiredViewAsType(source, R.id.tv_enrollment_focus, "field 'tvEnrollmentFocus'", TextView.class);
    target.tvEnrollmentArrow1 = Utils.findRequiredViewAsType(source, R.id.tv_enrollment_arrow1, "field 'tvEnrollmentArrow1'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    // The commit view is first looked up without a type and then cast, so one reference serves
    // both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view7f090bd6 = view;
    // The debouncing listener passes a click on to onViewClicked only when no other click was
    // handled just before, so quick repeated taps open the add screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnrollmentDetailActivity target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ll1 = null;
    target.tvChildName = null;
    target.tvChildGender = null;
    target.tvChildBirth = null;
    target.tvParentName = null;
    target.tvParentContact = null;
    target.tvEnrollmentTime = null;
    target.tvEnrollmentFrom = null;
    target.tvEnrollmentFocus = null;
    target.tvEnrollmentArrow1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.rvData = null;
    target.tvCommit = null;
    target.rl1 = null;

    // Removing the listener drops the button's reference to this binding and, through it, to the
    // activity.
    view7f090bd6.setOnClickListener(null);
    view7f090bd6 = null;
  }
}
