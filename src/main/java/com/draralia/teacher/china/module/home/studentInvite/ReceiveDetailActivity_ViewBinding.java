/*
 * Attaches ReceiveDetailActivity's avatar images, text fields, button row and refuse/approve
 * buttons to views under a root view. The two buttons route their clicks to the activity's
 * onViewClicked. Each lookup is required, so a missing id or a wrong view type fails during
 * construction. unbind nulls every bound field and removes both listeners, and it may run only
 * once.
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

public class ReceiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as already cleared.
   */
  private ReceiveDetailActivity target;

  /**
   * Holds the approve button so unbind can remove its listener.
   */
  private View view2131296730;

  /**
   * Holds the refuse button so unbind can remove its listener.
   */
  private View view2131296745;

  public ReceiveDetailActivity_ViewBinding(ReceiveDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveDetailActivity_ViewBinding(final ReceiveDetailActivity target, View source) {
    this.target = target;

    View view;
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
    // The plain View lookup lets one object be cast into tvRefuse, stored for unbind and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onViewClicked'");
    target.tvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    view2131296745 = view;
    // Debouncing drops a second tap that arrives before the first is handled, which together with
    // the activity disabling the buttons guards against double submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Refuse and approve share this handler, which chooses the status from the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approve, "field 'tvApprove' and method 'onViewClicked'");
    target.tvApprove = Utils.castView(view, R.id.tv_approve, "field 'tvApprove'", TextView.class);
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The button row is bound as a plain field because the activity hides it after a decision
    // rather than handling clicks on it.
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.tvParentIc = Utils.findRequiredViewAsType(source, R.id.tv_parent_ic, "field 'tvParentIc'", TextView.class);
    target.ivApplyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_apply_avatar, "field 'ivApplyAvatar'", CircleImageView.class);
    target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
    target.tvApplyRelation = Utils.findRequiredViewAsType(source, R.id.tv_apply_relation, "field 'tvApplyRelation'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveDetailActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to the old view tree.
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
    target.tvParentIc = null;
    target.ivApplyAvatar = null;
    target.tvApplyName = null;
    target.tvApplyRelation = null;

    // Removing listeners drops each view's reference to a listener that captures target.
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
  }
}
