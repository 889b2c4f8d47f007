/*
 * Connects ForgetPwdActivity's annotated fields to views in its layout and forwards clicks on four
 * views to the activity's onClick; unbind undoes both. The one-argument constructor searches from
 * the window's decor view, while the two-argument one performs each lookup and fails on a missing
 * id or wrong view type. Each clickable view is kept in its own field so its listener can be
 * removed later. unbind works once; a second call throws.
 */
package com.draralia.teacher.china.module.binding_phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerEditText;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, which is how a second
   * unbind is detected.
   */
  private ForgetPwdActivity target;

  /**
   * Holds the tv_select view so unbind can remove its click listener.
   */
  private View view7f090dc9;

  /**
   * Holds the btn_get_msg view so unbind can remove its click listener.
   */
  private View view7f0900c8;

  /**
   * Holds the btn_next view so unbind can remove its click listener.
   */
  private View view7f0900d8;

  /**
   * Holds the btn_confirm view so unbind can remove its click listener.
   */
  private View view7f0900c3;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Searches the activity's whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, using the quoted field description, when the id is absent or
    // the view has another type.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.linear_select = Utils.findRequiredViewAsType(source, R.id.linear_select, "field 'linear_select'", LinearLayout.class);
    target.linear_change_pwd = Utils.findRequiredViewAsType(source, R.id.linear_change_pwd, "field 'linear_change_pwd'", LinearLayout.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", CustomerTextView.class);
    target.tv_select_way = Utils.findRequiredViewAsType(source, R.id.tv_select_way, "field 'tv_select_way'", CustomerTextView.class);
    target.linear_phone = Utils.findRequiredViewAsType(source, R.id.linear_phone, "field 'linear_phone'", LinearLayout.class);
    target.relative_num = Utils.findRequiredViewAsType(source, R.id.relative_num, "field 'relative_num'", RelativeLayout.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", CustomerEditText.class);
    target.linear_email = Utils.findRequiredViewAsType(source, R.id.linear_email, "field 'linear_email'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, cast into the field, kept
    // here, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tv_select' and method 'onClick'");
    target.tv_select = Utils.castView(view, R.id.tv_select, "field 'tv_select'", CustomerTextView.class);
    view7f090dc9 = view;
    // DebouncingOnClickListener drops a click that follows another too closely. doClick then
    // forwards to the activity's shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_username = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'edit_username'", CustomerEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_msg, "field 'btn_get_msg' and method 'onClick'");
    target.btn_get_msg = Utils.castView(view, R.id.btn_get_msg, "field 'btn_get_msg'", CustomerTextView.class);
    view7f0900c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", CustomerEditText.class);
    target.edit_email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'edit_email'", CustomerEditText.class);
    target.tv_time_start = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tv_time_start'", CustomerTextView.class);
    target.linear_ok = Utils.findRequiredViewAsType(source, R.id.linear_ok, "field 'linear_ok'", LinearLayout.class);
    target.edit_confirpwd = Utils.findRequiredViewAsType(source, R.id.edit_confirpwd, "field 'edit_confirpwd'", CustomerEditText.class);
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", CustomerEditText.class);
    // btn_next and btn_confirm have no field in the activity, so they are only looked up and given
    // listeners.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds its views after unbinding.
    target.title_bar = null;
    target.linear_select = null;
    target.linear_change_pwd = null;
    target.tv_reset = null;
    target.tv_select_way = null;
    target.linear_phone = null;
    target.relative_num = null;
    target.edit_code = null;
    target.linear_email = null;
    target.tv_select = null;
    target.edit_username = null;
    target.btn_get_msg = null;
    target.edit_phone = null;
    target.edit_email = null;
    target.tv_time_start = null;
    target.linear_ok = null;
    target.edit_confirpwd = null;
    target.edit_pwd = null;

    // Removes each listener so the views stop calling into the activity.
    view7f090dc9.setOnClickListener(null);
    view7f090dc9 = null;
    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
  }
}
