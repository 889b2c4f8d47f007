/*
 * Binds views from a layout onto fields of LeaveContentActivity and sends taps on four of them to
 * the activity's single onClick(View) handler. The constructor finds each view under the source
 * root, casts it to the declared type and stores it on the target. Clickable views are also kept
 * in private fields so their listeners can be removed later. unbind() reverses all of this once:
 * it nulls every bound field, detaches the four listeners and drops its own references, and a
 * second call throws.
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

public class LeaveContentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind() sets this to null, which is how a repeated unbind
   * is detected.
   */
  private LeaveContentActivity target;

  /**
   * Holds the status button so unbind() can detach its click listener; the next three View fields
   * do the same for the change button, the submit button and the attachment row.
   */
  private View view2131296466;

  private View view2131296464;

  private View view2131296467;

  private View view2131297485;

  public LeaveContentActivity_ViewBinding(LeaveContentActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is absent from source, or the view is not of the requested
   * class, ButterKnife throws IllegalStateException using the description string. A layout that
   * drops or retypes one of these views therefore fails here, at bind time.
   */
  public LeaveContentActivity_ViewBinding(final LeaveContentActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, because the same instance is both cast into
    // a field and given a listener.
    View view;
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
    // The description names both the field and the method, so a failure message reports both
    // bindings.
    view = Utils.findRequiredView(source, R.id.btn_leave_status, "field 'btn_leave_status' and method 'onClick'");
    target.btn_leave_status = Utils.castView(view, R.id.btn_leave_status, "field 'btn_leave_status'", CustomerButton.class);
    view2131296466 = view;
    // The listener captures the constructor's final target parameter, not this.target, so it still
    // reaches the activity after unbind() nulls the field; that is why unbind() must remove the
    // listener itself. All four listeners call the same onClick, and the passed view is what tells
    // the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linear_bottom_submit = Utils.findRequiredViewAsType(source, R.id.linear_bottom_submit, "field 'linear_bottom_submit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_leave_change, "field 'btn_leave_change' and method 'onClick'");
    target.btn_leave_change = Utils.castView(view, R.id.btn_leave_change, "field 'btn_leave_change'", CustomerButton.class);
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_leave_submit, "field 'btn_leave_submit' and method 'onClick'");
    target.btn_leave_submit = Utils.castView(view, R.id.btn_leave_submit, "field 'btn_leave_submit'", CustomerButton.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relative_btn_status = Utils.findRequiredViewAsType(source, R.id.relative_btn_status, "field 'relative_btn_status'", RelativeLayout.class);
    target.tv_attach_name = Utils.findRequiredViewAsType(source, R.id.tv_attach_name, "field 'tv_attach_name'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.linear_attach, "field 'linear_attach' and method 'onClick'");
    target.linear_attach = Utils.castView(view, R.id.linear_attach, "field 'linear_attach'", LinearLayout.class);
    view2131297485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing anything, so a second call
    // fails the check instead of touching released views.
    LeaveContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, activity code that reads these fields will get null.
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

    // Listeners are detached through the held View fields because the activity fields were just
    // nulled. Each listener references the activity, so leaving one set would keep the activity
    // reachable from its view.
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
  }
}
