/*
 * Wires the leave detail screen's views into NewLeaveContentActivity. The constructor looks up
 * each view by resource id under a root view, casts it and stores it in the activity's field. It
 * also attaches debounced click listeners to four views, and all four forward to the activity's
 * single onClick. unbind reverses this by clearing every field and detaching those listeners, and
 * it can run only once. The lookups run against the hierarchy immediately, so the activity's
 * layout must already be in place when the binding is created.
 */
package com.draralia.teacher.china.module.leave;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class NewLeaveContentActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind. A null value here is what makes a second
   * unbind call fail.
   */
  private NewLeaveContentActivity target;

  /**
   * Kept only so unbind can remove the click listeners. The other views need no cleanup beyond
   * clearing the activity's fields.
   */
  private View btnLeaveStatusView;
  private View btnLeaveSubmitView;
  private View btnLeaveChangeView;
  private View linearAttachView;

  public NewLeaveContentActivity_ViewBinding(NewLeaveContentActivity target) {
    // Uses the window's decor view as the search root. The activity's content view has to be set
    // before this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public NewLeaveContentActivity_ViewBinding(final NewLeaveContentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field text in its message, if the id is absent
    // from the hierarchy or the view has another type. A layout change that drops or retypes one
    // of these ids therefore stops the screen at bind time rather than later.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_leave, "field 'mTitleBar'", TitleBar.class);
    target.iv_apply_owner = Utils.findRequiredViewAsType(source, R.id.iv_apply_owner, "field 'iv_apply_owner'", ImageView.class);
    target.tv_apply_name = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tv_apply_name'", CustomerTextView.class);
    target.tv_apply_date = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tv_apply_date'", CustomerTextView.class);
    target.tv_start_time_value = Utils.findRequiredViewAsType(source, R.id.tv_start_time_value, "field 'tv_start_time_value'", CustomerTextView.class);
    target.tv_end_time_value = Utils.findRequiredViewAsType(source, R.id.tv_end_time_value, "field 'tv_end_time_value'", CustomerTextView.class);
    target.tv_before_days = Utils.findRequiredViewAsType(source, R.id.tv_before_days, "field 'tv_before_days'", CustomerTextView.class);
    target.tv_apply_for_value = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_value, "field 'tv_apply_for_value'", CustomerTextView.class);
    target.tv_date_type_value = Utils.findRequiredViewAsType(source, R.id.tv_date_type_value, "field 'tv_date_type_value'", CustomerTextView.class);
    target.tv_apply_for_info_value = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_info_value, "field 'tv_apply_for_info_value'", CustomerTextView.class);
    target.iv_leave_attach = Utils.findRequiredViewAsType(source, R.id.iv_leave_attach, "field 'iv_leave_attach'", ImageView.class);
    target.tv_leave_type = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tv_leave_type'", CustomerTextView.class);
    target.tv_leave_type_value = Utils.findRequiredViewAsType(source, R.id.tv_leave_type_value, "field 'tv_leave_type_value'", CustomerTextView.class);
    // Looked up as a plain View first, so the same instance can be cast into the activity's field
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.btn_leave_status, "field 'btn_leave_status' and method 'onClick'");
    target.btn_leave_status = Utils.castView(view, R.id.btn_leave_status, "field 'btn_leave_status'", CustomerButton.class);
    btnLeaveStatusView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap reaches target.onClick once. The activity tells the four clickable views
    // apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linear_bottom_submit = Utils.findRequiredViewAsType(source, R.id.linear_bottom_submit, "field 'linear_bottom_submit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_leave_change, "field 'btn_leave_change' and method 'onClick'");
    target.btn_leave_change = Utils.castView(view, R.id.btn_leave_change, "field 'btn_leave_change'", CustomerButton.class);
    btnLeaveChangeView = view;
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
    target.relative_btn_status = Utils.findRequiredViewAsType(source, R.id.relative_btn_status, "field 'relative_btn_status'", RelativeLayout.class);
    target.tv_attach_name = Utils.findRequiredViewAsType(source, R.id.tv_attach_name, "field 'tv_attach_name'", CustomerTextView.class);
    // This one is a layout rather than a button, yet it goes through the same onClick, so that
    // method needs a branch for its id.
    view = Utils.findRequiredView(source, R.id.linear_attach, "field 'linear_attach' and method 'onClick'");
    target.linear_attach = Utils.castView(view, R.id.linear_attach, "field 'linear_attach'", LinearLayout.class);
    linearAttachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linear_pic = Utils.findRequiredViewAsType(source, R.id.linear_pic, "field 'linear_pic'", LinearLayout.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_approve_teacher = Utils.findRequiredViewAsType(source, R.id.tv_approve_teacher, "field 'tv_approve_teacher'", CustomerTextView.class);
    target.tv_approve_result = Utils.findRequiredViewAsType(source, R.id.tv_approve_result, "field 'tv_approve_result'", CustomerTextView.class);
    target.tv_approve_reason = Utils.findRequiredViewAsType(source, R.id.tv_approve_reason, "field 'tv_approve_reason'", CustomerTextView.class);
    target.linear_teacher = Utils.findRequiredViewAsType(source, R.id.linear_teacher, "field 'linear_teacher'", LinearLayout.class);
    target.linear_reason = Utils.findRequiredViewAsType(source, R.id.linear_reason, "field 'linear_reason'", LinearLayout.class);
    target.tv_approve_date = Utils.findRequiredViewAsType(source, R.id.tv_approve_date, "field 'tv_approve_date'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    NewLeaveContentActivity target = this.target;
    // Checked before anything is cleared, so a second unbind call throws instead of running
    // against already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the activity from holding on to the view hierarchy after unbinding.
    target.mTitleBar = null;
    target.iv_apply_owner = null;
    target.tv_apply_name = null;
    target.tv_apply_date = null;
    target.tv_start_time_value = null;
    target.tv_end_time_value = null;
    target.tv_before_days = null;
    target.tv_apply_for_value = null;
    target.tv_date_type_value = null;
    target.tv_apply_for_info_value = null;
    target.iv_leave_attach = null;
    target.tv_leave_type = null;
    target.tv_leave_type_value = null;
    target.btn_leave_status = null;
    target.linear_bottom_submit = null;
    target.btn_leave_change = null;
    target.btn_leave_submit = null;
    target.relative_btn_status = null;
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

    // Each listener captures the activity through target, so removing them stops these views from
    // keeping it reachable once unbound.
    btnLeaveStatusView.setOnClickListener(null);
    btnLeaveStatusView = null;
    btnLeaveChangeView.setOnClickListener(null);
    btnLeaveChangeView = null;
    btnLeaveSubmitView.setOnClickListener(null);
    btnLeaveSubmitView = null;
    linearAttachView.setOnClickListener(null);
    linearAttachView = null;
  }
}
