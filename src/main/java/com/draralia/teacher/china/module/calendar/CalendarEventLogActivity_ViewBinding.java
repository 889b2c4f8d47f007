/*
 * Binds the views of the calendar event log screen to fields of a CalendarEventLogActivity and
 * routes clicks on the send view to the activity's onClick. The constructor expects the layout to
 * be in place already, because each lookup is required and fails if its id is absent. unbind
 * reverses the work: it nulls every bound field and removes the click listener. It may run only
 * once per binding.
 */
package com.draralia.teacher.china.module.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class CalendarEventLogActivity_ViewBinding implements Unbinder {
  private CalendarEventLogActivity target;

  /**
   * Keeps the send view so unbind can detach the click listener it was given.
   */
  private View view2131299818;

  public CalendarEventLogActivity_ViewBinding(CalendarEventLogActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CalendarEventLogActivity_ViewBinding(final CalendarEventLogActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.iv_center_log_avatar = Utils.findRequiredViewAsType(source, R.id.iv_center_log_avatar, "field 'iv_center_log_avatar'", ImageView.class);
    target.tv_center_log_title = Utils.findRequiredViewAsType(source, R.id.tv_center_log_title, "field 'tv_center_log_title'", CustomerTextView.class);
    target.tv_center_log_content = Utils.findRequiredViewAsType(source, R.id.tv_center_log_date, "field 'tv_center_log_content'", CustomerTextView.class);
    target.rv_center_log = Utils.findRequiredViewAsType(source, R.id.rv_center_log, "field 'rv_center_log'", RecyclerView.class);
    // One lookup serves as both the typed field and the click target, so the listener and the
    // field always refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_send_center_log, "field 'tv_send_center_log' and method 'onClick'");
    target.tv_send_center_log = Utils.castView(view, R.id.tv_send_center_log, "field 'tv_send_center_log'", CustomerTextView.class);
    view2131299818 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so rapid taps do not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_center_log = Utils.findRequiredViewAsType(source, R.id.et_center_log, "field 'et_center_log'", EditText.class);
    target.rl_center_log_input = Utils.findRequiredViewAsType(source, R.id.rl_center_log_input, "field 'rl_center_log_input'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CalendarEventLogActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here and does not clear the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.iv_center_log_avatar = null;
    target.tv_center_log_title = null;
    target.tv_center_log_content = null;
    target.rv_center_log = null;
    target.tv_send_center_log = null;
    target.et_center_log = null;
    target.rl_center_log_input = null;

    // Detaching the listener stops it from holding the activity after unbind.
    view2131299818.setOnClickListener(null);
    view2131299818 = null;
  }
}
