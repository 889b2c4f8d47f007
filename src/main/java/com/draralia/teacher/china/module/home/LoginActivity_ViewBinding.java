/*
 * Binds LoginActivity's form views, click and long-click handlers, three pixel sizes and two
 * strings onto the activity's fields, and unbind later clears the views and detaches the
 * listeners. Every click handler forwards to target.onClick(View), and the login button also
 * forwards long presses to target.longClick(View). Binding happens once in the constructor, and
 * calling unbind a second time throws IllegalStateException.
 */
package com.draralia.teacher.china.module.home;

import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerEditText;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can remove listeners, including those on the login, new-user and
   * forget-password views, which have no target field.
   */
  private View btnAddSchoolView;
  private View textLoginWayView;
  private View tvCodeView;
  private View btnMsgView;
  private View btnLoginView;
  private View activityNewUserView;
  private View forgetPasswordView;

  /**
   * The decor view is the search root, so the content view must be set before this runs, or the
   * required lookups throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view at any of these ids throws during binding, naming the field
    // from the quoted description.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.rlUsername = Utils.findRequiredViewAsType(source, R.id.rl_username, "field 'rlUsername'", RelativeLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    target.rlAccountArea = Utils.findRequiredViewAsType(source, R.id.rl_account_area, "field 'rlAccountArea'", RelativeLayout.class);
    target.user_xieyi = Utils.findRequiredViewAsType(source, R.id.user_xieyi, "field 'user_xieyi'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'mWebView'", WebView.class);
    // The view is looked up once and reused, so the field and the listener refer to the same
    // instance.
    view = Utils.findRequiredView(source, R.id.btn_add_school, "field 'btnAddSchool' and method 'onClick'");
    target.btnAddSchool = Utils.castView(view, R.id.btn_add_school, "field 'btnAddSchool'", Button.class);
    btnAddSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relative_num = Utils.findRequiredViewAsType(source, R.id.relative_num, "field 'relative_num'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_login_way, "field 'text_login_way' and method 'onClick'");
    target.text_login_way = Utils.castView(view, R.id.text_login_way, "field 'text_login_way'", TextView.class);
    textLoginWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    // castView throws if the view at tv_code is not a CustomerTextView, even though the lookup
    // itself found an id match.
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", CustomerTextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btn_msg' and method 'onClick'");
    target.btn_msg = Utils.castView(view, R.id.btn_msg, "field 'btn_msg'", CustomerTextView.class);
    btnMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_num = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'edit_num'", CustomerEditText.class);
    target.edit_userphone = Utils.findRequiredViewAsType(source, R.id.edit_userphone, "field 'edit_userphone'", CustomerEditText.class);
    target.linear_phone = Utils.findRequiredViewAsType(source, R.id.linear_phone, "field 'linear_phone'", LinearLayout.class);
    target.img_splash = Utils.findRequiredViewAsType(source, R.id.img_splash, "field 'img_splash'", ImageView.class);
    // A single lookup serves both listeners, which is why the description names both methods.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick' and method 'longClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the click listener, this one is not debounced; if longClick returns true the press is
    // consumed and no click fires on release, while false lets onClick run as well.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_new_user, "method 'onClick'");
    activityNewUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Values are read once from the root view's context; pixel sizes are rounded to whole pixels,
    // e.g. 10.6 px becomes 11.
    Resources res = source.getContext().getResources();
    target.logoLoginMarginTop = res.getDimensionPixelSize(R.dimen.dp50);
    target.logoHeight = res.getDimensionPixelSize(R.dimen.dp140);
    target.accountAreaMarginTop = res.getDimensionPixelSize(R.dimen.dp200);
    // These are resource texts, a username label and a password hint, and do not come from user
    // input.
    target.username = res.getString(R.string.label_user_name);
    target.password = res.getString(R.string.login_hint_password);
  }

  @Override
  public void unbind() {
    // Taking and nulling target first makes a repeated unbind throw before any view is touched.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the pixel ints and strings remain on the activity.
    target.imgLogo = null;
    target.etUsername = null;
    target.rlUsername = null;
    target.etPassword = null;
    target.rlPassword = null;
    target.rlAccountArea = null;
    target.user_xieyi = null;
    target.mWebView = null;
    target.btnAddSchool = null;
    target.relative_num = null;
    target.text_login_way = null;
    target.tv_code = null;
    target.btn_msg = null;
    target.edit_num = null;
    target.edit_userphone = null;
    target.linear_phone = null;
    target.img_splash = null;

    btnAddSchoolView.setOnClickListener(null);
    btnAddSchoolView = null;
    textLoginWayView.setOnClickListener(null);
    textLoginWayView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnMsgView.setOnClickListener(null);
    btnMsgView = null;
    // Both listeners are cleared because each captures target and would otherwise keep the
    // activity reachable through this view.
    btnLoginView.setOnClickListener(null);
    btnLoginView.setOnLongClickListener(null);
    btnLoginView = null;
    activityNewUserView.setOnClickListener(null);
    activityNewUserView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
