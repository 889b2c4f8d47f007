/*
 * Binds AccountSecurityActivity's views and click handling to a view tree, then releases them. The
 * constructor looks up each required view under source and stores it in the activity's fields. It
 * attaches a debouncing listener to five views, and each listener forwards the click to the
 * activity's single onClick, which has to branch on the clicked view. Those five views are also
 * kept in private fields so that unbind can detach their listeners. unbind may run only once, and
 * it clears both the activity's fields and the listeners.
 */
package com.draralia.teacher.china.module.binding_phone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.CustomerEditText;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it as the flag that bindings were already cleared.
   */
  private AccountSecurityActivity target;

  /**
   * Each of these five fields keeps a view that was given a click listener, so that unbind can
   * remove that listener later.
   */
  private View view7f0900d8;

  private View view7f0900c8;

  private View view7f0900ca;

  private View view7f090dce;

  private View view7f0900c3;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Searches the whole window decor view, so the activity's content must already be set when
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.linear_select = Utils.findRequiredViewAsType(source, R.id.linear_select, "field 'linear_select'", LinearLayout.class);
    target.linear_reset_pwd = Utils.findRequiredViewAsType(source, R.id.linear_reset_pwd, "field 'linear_reset_pwd'", LinearLayout.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", CustomerEditText.class);
    target.edit_verification_code = Utils.findRequiredViewAsType(source, R.id.edit_verification_code, "field 'edit_verification_code'", CustomerEditText.class);
    // The view is fetched as a plain View first so that the same object can be cast into the
    // field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", CustomerButton.class);
    view7f0900d8 = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession, so a quick double tap
    // reaches onClick once, with the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", CustomerEditText.class);
    target.edit_confirpwd = Utils.findRequiredViewAsType(source, R.id.edit_confirpwd, "field 'edit_confirpwd'", CustomerEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_msg, "field 'btn_get_msg' and method 'onClick'");
    target.btn_get_msg = Utils.castView(view, R.id.btn_get_msg, "field 'btn_get_msg'", CustomerTextView.class);
    view7f0900c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_time_start = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tv_time_start'", CustomerTextView.class);
    target.linear_ok = Utils.findRequiredViewAsType(source, R.id.linear_ok, "field 'linear_ok'", LinearLayout.class);
    target.tv_select_way = Utils.findRequiredViewAsType(source, R.id.tv_select_way, "field 'tv_select_way'", CustomerTextView.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_code, "field 'tv_select_code' and method 'onClick'");
    target.tv_select_code = Utils.castView(view, R.id.tv_select_code, "field 'tv_select_code'", CustomerTextView.class);
    view7f090dce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.relative_num = Utils.findRequiredViewAsType(source, R.id.relative_num, "field 'relative_num'", RelativeLayout.class);
    target.linear_phone = Utils.findRequiredViewAsType(source, R.id.linear_phone, "field 'linear_phone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ignore, "field 'btn_ignore' and method 'onClick'");
    target.btn_ignore = Utils.castView(view, R.id.btn_ignore, "field 'btn_ignore'", CustomerTextView.class);
    view7f0900ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linear_way = Utils.findRequiredViewAsType(source, R.id.linear_way, "field 'linear_way'", LinearLayout.class);
    // This view is bound only for its click and has no activity field, so view7f0900c3 is the only
    // reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that the binding stops holding the activity.
    this.target = null;

    target.linear_select = null;
    target.linear_reset_pwd = null;
    target.edit_phone = null;
    target.edit_verification_code = null;
    target.btn_next = null;
    target.edit_pwd = null;
    target.edit_confirpwd = null;
    target.btn_get_msg = null;
    target.tv_time_start = null;
    target.linear_ok = null;
    target.tv_select_way = null;
    target.tv_reset = null;
    target.tv_select_code = null;
    target.relative_num = null;
    target.linear_phone = null;
    target.btn_ignore = null;
    target.linear_way = null;

    // Listeners are removed through the saved views rather than through the activity fields, which
    // were nulled above and do not include the confirm button.
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
    view7f090dce.setOnClickListener(null);
    view7f090dce = null;
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
  }
}
