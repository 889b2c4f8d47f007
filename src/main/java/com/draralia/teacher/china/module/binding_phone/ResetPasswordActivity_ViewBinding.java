/*
 * Connects ResetPasswordActivity's three input fields and its submit button to views in the
 * layout, and undoes this in unbind. The one-argument constructor searches from the window's decor
 * view. The two-argument form finds each view by id and fails if one is missing or of another
 * type. It also wraps click in a debouncing listener. unbind may run only once; a second call
 * throws.
 */
package com.draralia.teacher.china.module.binding_phone;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Kept so unbind can remove the click listener from the submit button.
   */
  private View view2131296481;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.editPassword1 = Utils.findRequiredViewAsType(source, R.id.edit_reset_password_password1, "field 'editPassword1'", EditText.class);
    target.editPassword2 = Utils.findRequiredViewAsType(source, R.id.edit_reset_password_password2, "field 'editPassword2'", EditText.class);
    target.editVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_reset_password_verification_code, "field 'editVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_password_submit, "method 'click'");
    view2131296481 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat taps, which limits double
    // submissions of the reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the exception above.
    this.target = null;

    target.editPassword1 = null;
    target.editPassword2 = null;
    target.editVerificationCode = null;

    view2131296481.setOnClickListener(null);
    view2131296481 = null;
  }
}
