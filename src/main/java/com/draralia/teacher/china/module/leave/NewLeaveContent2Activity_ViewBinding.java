/*
 * Binds the views of the leave-detail screen to the fields of NewLeaveContent2Activity and
 * forwards clicks on three of them to its onClick(View). The constructor fills each field from a
 * root view by resource id. The change button, the submit button and the attachment row also get
 * debouncing click listeners. unbind() may run once; it nulls all the fields and detaches those
 * listeners.
 */
package com.draralia.teacher.china.module.leave;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;

public class NewLeaveContent2Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), which relies on that null to reject a repeated
   * call.
   */
  private NewLeaveContent2Activity target;

  /**
   * Kept so unbind() can still reach the clickable views after it has nulled the matching activity
   * fields.
   */
  private View btnLeaveChangeView;
  private View btnLeaveSubmitView;
  private View linearAttachView;

  public NewLeaveContent2Activity_ViewBinding(NewLeaveContent2Activity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before this
    // runs, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public NewLeaveContent2Activity_ViewBinding(final NewLeaveContent2Activity target, View source) {
    this.target = target;

    // The layout id title_leave differs from the field name mTitleBar. The description string
    // carries the field name, so a lookup failure points at the Java field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_leave, "field 'mTitleBar'", TitleBar.class);
    target.tv_apply_name = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tv_apply_name'", TextView.class);
    target.tv_start_time_value = Utils.findRequiredViewAsType(source, R.id.tv_start_time_value, "field 'tv_start_time_value'", TextView.class);
    target.tv_end_time_value = Utils.findRequiredViewAsType(source, R.id.tv_end_time_value, "field 'tv_end_time_value'", TextView.class);
    target.tv_before_days = Utils.findRequiredViewAsType(source, R.id.tv_before_days, "field 'tv_before_days'", TextView.class);
    target.tv_apply_for_value = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_value, "field 'tv_apply_for_value'", TextView.class);
    target.tv_date_type_value = Utils.findRequiredViewAsType(source, R.id.tv_date_type_value, "field 'tv_date_type_value'", TextView.class);
    target.tv_apply_for_info_value = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_info_value, "field 'tv_apply_for_info_value'", TextView.class);
    target.iv_leave_attach = Utils.findRequiredViewAsType(source, R.id.iv_leave_attach, "field 'iv_leave_attach'", ImageView.class);
    target.tv_leave_type = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tv_leave_type'", TextView.class);
    target.tv_leave_type_value = Utils.findRequiredViewAsType(source, R.id.tv_leave_type_value, "field 'tv_leave_type_value'", TextView.class);
    target.linear_bottom_submit = Utils.findRequiredViewAsType(source, R.id.linear_bottom_submit, "field 'linear_bottom_submit'", LinearLayout.class);
    View view;
    // Finding and casting separately lets one view serve both as the stored button field and as
    // the listener host saved in btnLeaveChangeView.
    view = Utils.findRequiredView(source, R.id.btn_leave_change, "field 'btn_leave_change' and method 'onClick'");
    target.btn_leave_change = Utils.castView(view, R.id.btn_leave_change, "field 'btn_leave_change'", CustomerButton.class);
    btnLeaveChangeView = view;
    // All three listeners call the same onClick, so that method must branch on which view was
    // clicked. Repeated rapid taps are filtered by the debouncing base class first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_leave_submit, "field 'btn_leave_submit' and method 'onClick'");
    target.btn_leave_submit = Utils.castView(view, R.id.btn_leave_submit, "field 'btn_leave_submit'", CustomerButton.class);
    btnLeaveSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_attach_name = Utils.findRequiredViewAsType(source, R.id.tv_attach_name, "field 'tv_attach_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_attach, "field 'linear_attach' and method 'onClick'");
    target.linear_attach = Utils.castView(view, R.id.linear_attach, "field 'linear_attach'", LinearLayout.class);
    linearAttachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bindings from here to the end are display-only: they are assigned once and get no
    // listeners. rl_2 is bound as a RelativeLayout by the same rule as the rest.
    target.linear_pic = Utils.findRequiredViewAsType(source, R.id.linear_pic, "field 'linear_pic'", LinearLayout.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_approve_teacher = Utils.findRequiredViewAsType(source, R.id.tv_approve_teacher, "field 'tv_approve_teacher'", TextView.class);
    target.tv_approve_result = Utils.findRequiredViewAsType(source, R.id.tv_approve_result, "field 'tv_approve_result'", TextView.class);
    target.tv_approve_reason = Utils.findRequiredViewAsType(source, R.id.tv_approve_reason, "field 'tv_approve_reason'", TextView.class);
    target.linear_teacher = Utils.findRequiredViewAsType(source, R.id.linear_teacher, "field 'linear_teacher'", LinearLayout.class);
    target.linear_reason = Utils.findRequiredViewAsType(source, R.id.linear_reason, "field 'linear_reason'", LinearLayout.class);
    target.tv_approve_date = Utils.findRequiredViewAsType(source, R.id.tv_approve_date, "field 'tv_approve_date'", TextView.class);
    target.rv_approve = Utils.findRequiredViewAsType(source, R.id.rv_approve, "field 'rv_approve'", RecyclerView.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewLeaveContent2Activity target = this.target;
    // A second unbind() throws because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, so the activity no longer holds views that may
    // outlive their window.
    target.mTitleBar = null;
    target.tv_apply_name = null;
    target.tv_start_time_value = null;
    target.tv_end_time_value = null;
    target.tv_before_days = null;
    target.tv_apply_for_value = null;
    target.tv_date_type_value = null;
    target.tv_apply_for_info_value = null;
    target.iv_leave_attach = null;
    target.tv_leave_type = null;
    target.tv_leave_type_value = null;
    target.linear_bottom_submit = null;
    target.btn_leave_change = null;
    target.btn_leave_submit = null;
    target.tv_attach_name = null;
    target.linear_attach = null;
    target.linear_pic = null;
    target.iv_status = null;
    target.tv_approve_teacher = null;
    target.tv_approve_result = null;
    target.tv_approve_reason = null;
    target.linear_teacher = null;
    target.linear_reason = null;
    target.tv_approve_date = null;
    target.rv_approve = null;
    target.rl_2 = null;

    // Listeners are removed through the saved views, since the activity fields are already null.
    // This also drops the captured activity reference from each view.
    btnLeaveChangeView.setOnClickListener(null);
    btnLeaveChangeView = null;
    btnLeaveSubmitView.setOnClickListener(null);
    btnLeaveSubmitView = null;
    linearAttachView.setOnClickListener(null);
    linearAttachView = null;
  }
}
