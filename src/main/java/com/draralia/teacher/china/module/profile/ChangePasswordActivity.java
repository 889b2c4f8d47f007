/*
 * Screen where the signed-in user changes their password. A click on the save control calls
 * KeyBoardUtils.closeKeyboard, copies the three text fields into member strings and runs the
 * checks in checkMsg. Only when every check passes does postDataToServer post the old and new
 * password as JSON, with a Cookie header built by HttpManager.cookieHeader. A reply status of 1
 * shows the reply message, stores the new password in GlobalParams and closes the screen. A status
 * of 0 only shows the message, so the user can try again.
 */
package com.draralia.teacher.china.module.profile;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ModifyPasswordBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.util.PromptManager;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;
import com.google.gson.JsonObject;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    CommonTitleBar titleLayout;
    @BindView(R.id.tv_old_password)
    EditText tvOldPassword;
    @BindView(R.id.tv_new_password)
    EditText tvNewPassword;
    @BindView(R.id.tv_confirm_password)
    EditText tvConfirmPassword;
    @BindView(R.id.save_commit)
    TextView saveCommit;
    /**
     * Snapshot of the fields taken at click time; checkMsg and the request callback read these
     * strings, not the live views.
     */
    private String mOldPwd, mNewPwd, mConfirmPwd;

    @OnClick({R.id.save_commit})
    void onClick(View v) {
        if (v.getId() == R.id.save_commit) {
            KeyBoardUtils.closeKeyboard(act, tvOldPassword);
            mOldPwd = tvOldPassword.getText().toString();
            mNewPwd = tvNewPassword.getText().toString();
            mConfirmPwd = tvConfirmPassword.getText().toString();
            checkMsg();
        }
    }

    /**
     * Checks run in order and stop at the first failure: any blank field shows the same toast,
     * then a new password that differs from the confirmation, then a new password equal to the old
     * one. Example: old 'a1', new 'b2', confirm 'b2' passes every check and is posted.
     */
    private void checkMsg() {
        if (TextUtils.isEmpty(mOldPwd)) {
            showToast(getResources().getString(R.string.family_task_full));
            return;
        }
        if (TextUtils.isEmpty(mNewPwd)) {
            showToast(getResources().getString(R.string.family_task_full));
            return;
        }
        if (TextUtils.isEmpty(mConfirmPwd)) {
            showToast(getResources().getString(R.string.family_task_full));
            return;
        }
        if (!mNewPwd.equals(mConfirmPwd)) {
            PromptManager.showToast(getResources().getString(R.string.toast_password_no_equals));
            return;
        }
        if (mOldPwd.equals(mNewPwd)) {
            PromptManager.showToast(getResources().getString(R.string.toast_password_not_changed));
            return;
        }
        postDataToServer();
    }

    private void postDataToServer() {
        showLoadDialog();
        JsonObject object = new JsonObject();
        object.addProperty("old_password", mOldPwd);
        object.addProperty("new_password", mNewPwd);
        String API_URL = ConstantValues.API_HOST + "/api/staff_reset_password/";
        ArrayMap<String, String> headerMap = new ArrayMap<>();
        // If building the cookie header throws, the exception is printed and the request still
        // goes out without that header.
        try {
            headerMap.put("Cookie", HttpManager.cookieHeader(act, API_URL));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post(API_URL, headerMap, object, this, new HttpManager.OnResponse<ModifyPasswordBean>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public ModifyPasswordBean analyseResult(String data) {
                return JsonUtils.fromJson(data, ModifyPasswordBean.class);
            }

            @Override
            public void onSuccess(ModifyPasswordBean rsp) {
                // A null reply, or a status other than 1 or 0, shows no message.
                if (rsp != null && rsp.getStatus() == 1) {//修改成功
                    PromptManager.showToast(rsp.getMsg());
                    // Updates the in-memory password kept in GlobalParams to the value the server
                    // just accepted.
                    GlobalParams.password = mNewPwd;
                    finish();
                } else if (rsp != null && rsp.getStatus() == 0) {//修改失败
                    PromptManager.showToast(rsp.getMsg());
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {

    }
}
