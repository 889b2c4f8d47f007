/*
 * Connects StudentLeaveContentActivity to its layout. The constructor looks up each view by id,
 * assigns it to the matching package-private field of the activity, and gives the two bottom
 * buttons click listeners that call the activity's OnClick. It keeps the target and both button
 * views so that unbind can later null every field and remove both listeners. The one-argument
 * constructor searches the activity window's decor view; the two-argument one takes any root view.
 */
package com.draralia.teacher.china.module.leave;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class StudentLeaveContentActivity_ViewBinding implements Unbinder {
  private StudentLeaveContentActivity target;

  private View viewBtnLeaveRevoke;
  private View viewBtnLeaveChange;

  public StudentLeaveContentActivity_ViewBinding(StudentLeaveContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentLeaveContentActivity_ViewBinding(final StudentLeaveContentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent from source or, for the
    // typed form, if the view is not of the given class. view_bg is looked up as a plain View, so
    // any view type fits.
    target.tv_apply_name = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tv_apply_name'", CustomerTextView.class);
    target.tv_leave_status = Utils.findRequiredViewAsType(source, R.id.tv_leave_status, "field 'tv_leave_status'", CustomerTextView.class);
    target.tv_start_time_value = Utils.findRequiredViewAsType(source, R.id.tv_start_time_value, "field 'tv_start_time_value'", CustomerTextView.class);
    target.tv_end_time_value = Utils.findRequiredViewAsType(source, R.id.tv_end_time_value, "field 'tv_end_time_value'", CustomerTextView.class);
    target.tv_leave_type = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tv_leave_type'", CustomerTextView.class);
    target.tv_apply_for_info_value = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_info_value, "field 'tv_apply_for_info_value'", CustomerTextView.class);
    target.iv_leave_attach = Utils.findRequiredViewAsType(source, R.id.iv_leave_attach, "field 'iv_leave_attach'", ImageView.class);
    target.linear_pic = Utils.findRequiredViewAsType(source, R.id.linear_pic, "field 'linear_pic'", LinearLayout.class);
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.linear_bottom_submit = Utils.findRequiredViewAsType(source, R.id.linear_bottom_submit, "field 'linear_bottom_submit'", LinearLayout.class);
    target.iv_apply_owner = Utils.findRequiredViewAsType(source, R.id.iv_apply_owner, "field 'iv_apply_owner'", CircleImageView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.title_leave = Utils.findRequiredViewAsType(source, R.id.title_leave, "field 'title_leave'", TitleBar.class);
    target.tv_approve_teacher = Utils.findRequiredViewAsType(source, R.id.tv_approve_teacher, "field 'tv_approve_teacher'", CustomerTextView.class);
    target.tv_approve_result = Utils.findRequiredViewAsType(source, R.id.tv_approve_result, "field 'tv_approve_result'", CustomerTextView.class);
    target.tv_approve_reason = Utils.findRequiredViewAsType(source, R.id.tv_approve_reason, "field 'tv_approve_reason'", CustomerTextView.class);
    target.linear_teacher = Utils.findRequiredViewAsType(source, R.id.linear_teacher, "field 'linear_teacher'", LinearLayout.class);
    target.linear_reason = Utils.findRequiredViewAsType(source, R.id.linear_reason, "field 'linear_reason'", LinearLayout.class);
    target.tv_approve_date = Utils.findRequiredViewAsType(source, R.id.tv_approve_date, "field 'tv_approve_date'", CustomerTextView.class);
    // Both buttons share OnClick, which tells them apart by view id. DebouncingOnClickListener
    // drops further clicks that arrive before its pending one is released, which limits repeated
    // approve or reject posts from a fast double tap.
    view = Utils.findRequiredView(source, R.id.btn_leave_revoke, "method 'OnClick'");
    viewBtnLeaveRevoke = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_leave_change, "method 'OnClick'");
    viewBtnLeaveChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StudentLeaveContentActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_apply_name = null;
    target.tv_leave_status = null;
    target.tv_start_time_value = null;
    target.tv_end_time_value = null;
    target.tv_leave_type = null;
    target.tv_apply_for_info_value = null;
    target.iv_leave_attach = null;
    target.linear_pic = null;
    target.view_bg = null;
    target.linear_bottom_submit = null;
    target.iv_apply_owner = null;
    target.iv_status = null;
    target.title_leave = null;
    target.tv_approve_teacher = null;
    target.tv_approve_result = null;
    target.tv_approve_reason = null;
    target.linear_teacher = null;
    target.linear_reason = null;
    target.tv_approve_date = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity, so
    // the button views no longer keep it reachable.
    viewBtnLeaveRevoke.setOnClickListener(null);
    viewBtnLeaveRevoke = null;
    viewBtnLeaveChange.setOnClickListener(null);
    viewBtnLeaveChange = null;
  }
}
