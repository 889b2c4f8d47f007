/*
 * Shows an account-deletion screen that names the signed-in user and sends the deletion request
 * only after a confirmation image has been toggled on. A tap on the image flips isChoice and swaps
 * its icon; a tap on the button either posts the request or shows a reminder toast. When the
 * server answers with status 1, the success path wipes the saved login flags, tokens, password,
 * local table data, push alias and web cookies, then opens the login screen and closes this one;
 * any other answer shows a failure toast.
 */
package com.draralia.teacher.china.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JPushHelper;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class DeleteAccountActivity extends BaseActivity {

    /**
     * These three views are assigned by DeleteAccountActivity_ViewBinding, so they stay null until
     * binding has run.
     */
    Button feedback;//注销
    TextView txtDeleteAccountText;//注销文字
    ImageView ivRecentIsolate;//勾选确认
    /**
     * Starts false, so the button refuses the request until the first tap on the confirmation
     * image.
     */
    private boolean isChoice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields through the matching ViewBinding class.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        // Without a signed-in user the method returns before any listener is attached, which
        // leaves both the image and the button inert.
        if (GlobalParams.currentUser == null) {
            return;
        }

        String username = GlobalParams.currentUser.getFullName();
        // The localized template receives the user's full name through String.format.
        txtDeleteAccountText.setText(String.format(act.getResources().getString(R.string.txt_delete_account_text), username));


        ivRecentIsolate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChoice) {
                    ivRecentIsolate.setImageResource(R.drawable.ic_epidemic_select);
                    isChoice = true;
                } else {
                    ivRecentIsolate.setImageResource(R.drawable.ic_epidemic_default);
                    isChoice = false;
                }
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChoice) {
                    unRegister();
                } else {
                    showToast("请勾选按钮");
                }
            }
        });
    }


    /*
     * 注销
     * */
    private void unRegister() {
        JsonObject object = new JsonObject();
        // The body is an empty JSON object, and analyseResult reduces the response to an Integer
        // before onSuccess sees it.
        HttpManager.post("/api/account/delete_account/", object, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The loading dialog is dismissed in both onCompleted and onFailed, so it closes
                // on either outcome.
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int failType, String reason, String requestUrl) {
                super.onFailed(failType, reason, requestUrl);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                // Gson throws if the body is not valid JSON or is not a JSON object.
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                // Only a numeric status of exactly 1 yields a value; a missing field or any other
                // number returns null, which onSuccess reports as a failure.
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return object.get("status").getAsInt();
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(Integer result) {
                if (result != null && result == 1) {

                    /*注销成功后重新登录*/
                    SharePrefUtils.saveBoolean("autoLogin", false);

                    SharePrefUtils.saveBoolean("Properties_Auditing", false);
                    SharePrefUtils.saveBoolean("Properties_Active", false);

                    //退出登录清除表的数据
                    daoManager.deleteAllData();
                    // Tokens are overwritten with empty strings both in the saved preferences and
                    // in the in-memory GlobalParams copy.
                    SharePrefUtils.saveString("Properties_token", "");
                    SharePrefUtils.saveString("hq_token", "");
                    GlobalParams.token = "";
                    GlobalParams.password = "";
                    GlobalParams.evaluateInfoList.clear();

                    //删除别名Alias
                    JPushHelper.getInstance(act).setAlias("");

                    // Passing null skips the completion callback, and flush then writes the
                    // cleared cookie store to storage.
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();


                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    showToast("注销成功");
                } else {
                    showToast("注销失败");
                }
            }
        });

    }

}
