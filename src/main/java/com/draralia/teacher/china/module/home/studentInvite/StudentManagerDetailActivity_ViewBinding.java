/*
 * Connects StudentManagerDetailActivity's fields to views found by id, either under a given root
 * or under the window's decor view. The refuse and approve buttons are looked up once, cast into
 * their fields and given debouncing click listeners that forward to onViewClicked, and the raw
 * views are kept so unbind can detach those listeners. unbind nulls every field the constructor
 * set and works once per binding.
 */
package com.draralia.teacher.china.module.home.studentInvite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class StudentManagerDetailActivity_ViewBinding implements Unbinder {
  private StudentManagerDetailActivity target;

  /**
   * Held only so unbind can remove the click listener attached in the constructor.
   */
  private View tvRefuseView;

  private View tvApproveView;

  public StudentManagerDetailActivity_ViewBinding(StudentManagerDetailActivity target) {
    // Uses the decor view as root, so the views are found only once the activity's content view is
    // in place.
    this(target, target.getWindow().getDecorView());
  }

  public StudentManagerDetailActivity_ViewBinding(final StudentManagerDetailActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type; the message
    // string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivStudentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_student_avatar, "field 'ivStudentAvatar'", CircleImageView.class);
    target.tvStudentClass = Utils.findRequiredViewAsType(source, R.id.tv_student_class, "field 'tvStudentClass'", TextView.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.tvStudentGender = Utils.findRequiredViewAsType(source, R.id.tv_student_gender, "field 'tvStudentGender'", TextView.class);
    target.tvStudentDay = Utils.findRequiredViewAsType(source, R.id.tv_student_day, "field 'tvStudentDay'", TextView.class);
    target.tvStudentNumber = Utils.findRequiredViewAsType(source, R.id.tv_student_number, "field 'tvStudentNumber'", TextView.class);
    target.ivParentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_parent_avatar, "field 'ivParentAvatar'", CircleImageView.class);
    target.tvParentName = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tvParentName'", TextView.class);
    target.tvParentGender = Utils.findRequiredViewAsType(source, R.id.tv_parent_gender, "field 'tvParentGender'", TextView.class);
    target.tvParentNumber = Utils.findRequiredViewAsType(source, R.id.tv_parent_number, "field 'tvParentNumber'", TextView.class);
    target.tvParentRelation = Utils.findRequiredViewAsType(source, R.id.tv_parent_relation, "field 'tvParentRelation'", TextView.class);
    View view;
    // findRequiredView and castView are split here because the untyped view is also needed for the
    // listener and for tvRefuseView.
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onViewClicked'");
    target.tvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    tvRefuseView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its reset,
    // which keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as the refuse button; both listeners call the same onViewClicked, which tells
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_approve, "field 'tvApprove' and method 'onViewClicked'");
    target.tvApprove = Utils.castView(view, R.id.tv_approve, "field 'tvApprove'", TextView.class);
    tvApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentManagerDetailActivity target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivStudentAvatar = null;
    target.tvStudentClass = null;
    target.tvStudentName = null;
    target.tvStudentGender = null;
    target.tvStudentDay = null;
    target.tvStudentNumber = null;
    target.ivParentAvatar = null;
    target.tvParentName = null;
    target.tvParentGender = null;
    target.tvParentNumber = null;
    target.tvParentRelation = null;
    target.tvRefuse = null;
    target.tvApprove = null;
    target.llBtn = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // the target activity.
    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
    tvApproveView.setOnClickListener(null);
    tvApproveView = null;
  }
}
