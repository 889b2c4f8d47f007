/*
 * Connects CourseGoApprovalActivity to its layout by looking up each view by id and storing it in
 * the matching activity field. Both buttons get a debouncing click listener that forwards to
 * onViewClicked, so agree and refuse share one handler. unbind reverses this: it clears the
 * fields, detaches the listeners and can be called only once.
 */
package com.draralia.teacher.china.module.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.view.TitleBar;

public class CourseGoApprovalActivity_ViewBinding implements Unbinder {
  private CourseGoApprovalActivity target;

  /**
   * The button views are kept here so unbind can remove their listeners after the activity fields
   * have been cleared.
   */
  private View tvRefuseDetailView;
  private View tvAgreeView;

  public CourseGoApprovalActivity_ViewBinding(CourseGoApprovalActivity target) {
    // With no root view given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CourseGoApprovalActivity_ViewBinding(final CourseGoApprovalActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so a
    // layout change fails at bind time instead of leaving a null field.
    target.titleBarAboutUs = Utils.findRequiredViewAsType(source, R.id.title_bar_about_us, "field 'titleBarAboutUs'", TitleBar.class);
    target.etInputReason = Utils.findRequiredViewAsType(source, R.id.et_input_reason, "field 'etInputReason'", EditTextWithScrollView.class);
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tvContentNum'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "field 'tvRefuseDetail' and method 'onViewClicked'");
    target.tvRefuseDetail = Utils.castView(view, R.id.tv_refuse_detail, "field 'tvRefuseDetail'", TextView.class);
    tvRefuseDetailView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, which cuts down on duplicate approval requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseGoApprovalActivity target = this.target;
    // Clearing target makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarAboutUs = null;
    target.etInputReason = null;
    target.tvContentNum = null;
    target.llContent = null;
    target.tvRefuseDetail = null;
    target.tvAgree = null;
    target.rlAction = null;

    tvRefuseDetailView.setOnClickListener(null);
    tvRefuseDetailView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
