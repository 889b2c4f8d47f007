/*
 * Wires a sign-in screen's views to the fields of its SignInActivity and sends taps on the sign
 * button and the refresh icon to the activity's click method, using ButterKnife's Unbinder
 * contract. The constructor looks up each view by resource id and keeps the two clickable views so
 * that unbind can detach their listeners. unbind may run only once, and it clears every bound
 * field.
 */
package com.draralia.teacher.china.module.attendance.locationattendance;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View signBtnClickView;

  private View signRefreshClickView;

  /**
   * Binds against the activity's window decor view, so the activity's layout must already be set
   * when this is constructed.
   */
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup uses the required variants, so a missing id or a view of another type throws
   * instead of leaving a field null.
   */
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.signDate = Utils.findRequiredViewAsType(source, R.id.sign_date, "field 'signDate'", TextView.class);
    target.signWeek = Utils.findRequiredViewAsType(source, R.id.sign_week, "field 'signWeek'", TextView.class);
    target.dateSignIn = Utils.findRequiredViewAsType(source, R.id.date_sign_in, "field 'dateSignIn'", TextView.class);
    target.dateSignOut = Utils.findRequiredViewAsType(source, R.id.date_sign_out, "field 'dateSignOut'", TextView.class);
    target.signIn = Utils.findRequiredViewAsType(source, R.id.sign_in, "field 'signIn'", TextView.class);
    target.signInInfo = Utils.findRequiredViewAsType(source, R.id.sign_in_info, "field 'signInInfo'", TextView.class);
    target.signOut = Utils.findRequiredViewAsType(source, R.id.sign_out, "field 'signOut'", TextView.class);
    target.signOutInfo = Utils.findRequiredViewAsType(source, R.id.sign_out_info, "field 'signOutInfo'", TextView.class);
    // The sign button is looked up once, then cast into the field and given a listener; the raw
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.sign_btn, "field 'signBtn' and method 'click'");
    target.signBtn = Utils.castView(view, R.id.sign_btn, "field 'signBtn'", AppCompatButton.class);
    signBtnClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before forwarding to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.signInfo = Utils.findRequiredViewAsType(source, R.id.sign_info, "field 'signInfo'", TextView.class);
    // The refresh icon shares click with the sign button, so the activity must tell them apart by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.sign_refresh, "field 'signRefresh' and method 'click'");
    target.signRefresh = Utils.castView(view, R.id.sign_refresh, "field 'signRefresh'", ImageView.class);
    signRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.timeLine = Utils.findRequiredViewAsType(source, R.id.time_line, "field 'timeLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // Nulling target first makes a second unbind call fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.signDate = null;
    target.signWeek = null;
    target.dateSignIn = null;
    target.dateSignOut = null;
    target.signIn = null;
    target.signInInfo = null;
    target.signOut = null;
    target.signOutInfo = null;
    target.signBtn = null;
    target.signInfo = null;
    target.signRefresh = null;
    target.timeLine = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity.
    signBtnClickView.setOnClickListener(null);
    signBtnClickView = null;
    signRefreshClickView.setOnClickListener(null);
    signRefreshClickView = null;
  }
}
