/*
 * Collects a verification code and a new password typed twice, checks them on the device, and
 * posts them to the server. A loading dialog covers the request, then an alert shows the outcome.
 * The three input fields and the submit button's routing to click are set up by
 * ResetPasswordActivity_ViewBinding. Confirming the success alert closes the screen, while the
 * failure alert only dismisses itself so the user can try again.
 */
package com.draralia.teacher.china.module.binding_phone;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.LogUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 重置密码页面
 */

public class ResetPasswordActivity extends BaseActivity {

    /**
     * Package-private and never assigned here: the binding class fills these before any click can
     * arrive.
     */
    EditText editPassword1;
    EditText editPassword2;
    EditText editVerificationCode;

    /**
     * Both alerts are built on first use and then reused, so repeated outcomes do not create new
     * dialogs.
     */
    private AlertDialog resetPasswordSuccessDialog;//重置密码成功alert
    private AlertDialog resetPasswordFailedDialog;//重置密码失败alert

    /**
     * Only the submit button's id is handled; any other id falls through the switch and does
     * nothing.
     */
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_reset_password_submit:
                String verificationCode = editVerificationCode.getText().toString().trim();
                String password1 = editPassword1.getText().toString().trim();
                String password2 = editPassword2.getText().toString().trim();
                // An empty code returns silently with no toast, unlike the password checks below.
                if (TextUtils.isEmpty(verificationCode)) {
                    return;
                } else {
                    // Length is measured after trim, so " 12345 " counts as 5 characters and is
                    // rejected with the minimum-length toast.
                    if (TextUtils.isEmpty(password1) || password1.length() < 6) {
                        showToast(R.string.toast_password_min);
                        return;
                    }
                    if (TextUtils.isEmpty(password2) || password2.length() < 6) {
                        showToast(R.string.toast_password_min);
                        return;
                    }
                    // Both entries have already passed the length check, so this only compares
                    // them; both are still sent to the server.
                    if (!TextUtils.equals(password1, password2)) {
                        showToast(R.string.toast_two_password_not_equal);
                        return;
                    }
                }

                //提交修改个人密码
                applyResetPassword(verificationCode, password1, password2);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    /**
     * The body carries the code and both passwords. analyseResult turns the raw reply into a
     * JsonObject, and onSuccess picks an alert from its "success" field.
     */
    private void applyResetPassword(String verificationCode, String password1, String password2) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("verification", verificationCode);
        jsonObject.addProperty("password_one", password1);
        jsonObject.addProperty("password_two", password2);
        HttpManager.post("/api/guardian_password/reset/", jsonObject, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public JsonObject analyseResult(String result) {
                LogUtils.d("reset password>" + result);
                return new JsonParser().parse(result).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject response) {
                // A missing "success" key leaves 0, so the failure alert shows; only the exact
                // value 1 counts as success.
                int success = 0;
                if (response.has("success")) {
                    success = response.get("success").getAsInt();
                }
                if (success == 1) {
                    showResetPasswordSuccessDialog();
                } else {
                    showResetPasswordFailedDialog();
                }
            }
        });
    }

    private void showResetPasswordSuccessDialog() {
        // The isShowing check below stops a second show while the alert is already on screen.
        if (resetPasswordSuccessDialog == null) {
            resetPasswordSuccessDialog = new AlertDialog.Builder(ResetPasswordActivity.this)
                    .setMessage(R.string.dialog_message_reset_password_success)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Closing the activity after confirmation returns the user to the
                            // previous screen.
                            finish();
                        }
                    }).create();
        }
        if (!resetPasswordSuccessDialog.isShowing()) {
            resetPasswordSuccessDialog.show();
        }
    }

    private void showResetPasswordFailedDialog() {
        if (resetPasswordFailedDialog == null) {
            // The OK button has no listener, so it only dismisses the alert and the form stays
            // filled in.
            resetPasswordFailedDialog = new AlertDialog.Builder(ResetPasswordActivity.this)
                    .setMessage(R.string.dialog_message_reset_password_failed)
                    .setPositiveButton(android.R.string.ok, null).create();
        }
        if (!resetPasswordFailedDialog.isShowing()) {
            resetPasswordFailedDialog.show();
        }
    }
}
