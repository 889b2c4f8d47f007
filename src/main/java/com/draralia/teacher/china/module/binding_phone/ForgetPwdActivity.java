/*
 * Runs a password recovery screen with two routes picked from a bottom menu and tracked in
 * restType (0 phone, 1 email). The phone route depends on call order: getMsg sends the SMS request
 * and keeps the returned userId, checkCode posts that userId with the typed code and keeps the
 * returned token, and resetPassword posts the userId and new password with that token in the
 * header. The email route posts username and email and opens ResetPasswordActivity when the server
 * reports success. An SMS receiver registered in bindFinish writes incoming message text into the
 * code field, and one timer field holds whichever countdown started last.
 */
package com.draralia.teacher.china.module.binding_phone;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.NetworkBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.CommonUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ToastUtils;
import com.draralia.teacher.china.view.CustomerEditText;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 忘记密码
 * 1.通过 tv_select 切换手机号找回或邮箱找回
 * 2.手机验证码校验通过后显示修改密码页面
 */

public class ForgetPwdActivity extends BaseActivity implements SMSBroadcastReceiver.OnReceiveSMSListener {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.linear_select)
    LinearLayout linear_select;
    @BindView(R.id.linear_change_pwd)
    LinearLayout linear_change_pwd;
    @BindView(R.id.tv_reset)
    CustomerTextView tv_reset;
    @BindView(R.id.tv_select_way)
    CustomerTextView tv_select_way;
    @BindView(R.id.linear_phone)
    LinearLayout linear_phone;
    @BindView(R.id.relative_num)
    RelativeLayout relative_num;
    @BindView(R.id.edit_code)
    CustomerEditText edit_code;
    @BindView(R.id.linear_email)
    LinearLayout linear_email;
    @BindView(R.id.tv_select)
    CustomerTextView tv_select;
    @BindView(R.id.edit_username)
    CustomerEditText edit_username;
    @BindView(R.id.btn_get_msg)
    CustomerTextView btn_get_msg;
    @BindView(R.id.edit_phone)
    CustomerEditText edit_phone;
    @BindView(R.id.edit_email)
    CustomerEditText edit_email;
    @BindView(R.id.tv_time_start)
    CustomerTextView tv_time_start;
    @BindView(R.id.linear_ok)
    LinearLayout linear_ok;
    @BindView(R.id.edit_confirpwd)
    CustomerEditText edit_confirpwd;
    @BindView(R.id.edit_pwd)
    CustomerEditText edit_pwd;

    /**
     * Holds the most recently started timer: either the resend countdown from startTime or the
     * closing countdown from startCompleteTime. onDestroy can cancel only the timer held here.
     */
    private CountDownTimer countDownTimer;
    /**
     * Bottom menu for choosing phone or email recovery, built on first use by showMenuDialog and
     * reused after that.
     */
    private Dialog avatarMenuDialog;
    /**
     * Built once by showUsernameOrEmailIncorrectDialog and shown again on later failures.
     */
    private AlertDialog accountInfoErrorDialog;

    /**
     * initView overwrites this with the intent's "areacode" extra, which is null when the extra is
     * absent. getMsg stops without sending while it is null or empty.
     */
    private String defaultCode = "0086";
    /**
     * Set from the SMS send response only when it carries "user_id". checkCode and resetPassword
     * both post it, so it stays 0 until a send response has supplied it.
     */
    private long userId;
    /**
     * 0 selects phone recovery and 1 selects email recovery. Only the menu in showMenuDialog
     * changes it, and btn_next reads it to pick the route.
     */
    private int restType = 0;
    /**
     * Filled by a successful checkCode and sent by resetPassword in an Authorization header of the
     * form "jwt <token>".
     */
    private String token;
    private SMSBroadcastReceiver mSMSBroadcastReceiver = new SMSBroadcastReceiver();

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        mSMSBroadcastReceiver.setOnReceiveSMSListener(this);
        // Matches the incoming-SMS broadcast. The listener set on the line above routes each
        // received message to onReceived.
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        //设置优先级，只要比系统的优先级高就行
        intentFilter.setPriority(Integer.MAX_VALUE);
        //动态注册短信广播
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        // Each field gets its own watcher instance, but every instance re-checks all three fields.
        // Typing in any one of them can therefore clear the red error styling on the others.
        edit_phone.addTextChangedListener(new EditChangedListener());
        edit_username.addTextChangedListener(new EditChangedListener());
        edit_code.addTextChangedListener(new EditChangedListener());
    }


    private void initView() {
        title_bar.setTitle(act.getResources().getString(R.string.title_forget_password));
        defaultCode = getIntent().getStringExtra("areacode");
    }

    @Override
    protected void onDestroy() {
        // Only the last-started timer is reachable here. Its callbacks touch views and call
        // finish, so it is cancelled before teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        //注销短信广播
        unregisterReceiver(mSMSBroadcastReceiver);
    }

    @OnClick({R.id.tv_select, R.id.btn_get_msg, R.id.btn_next, R.id.btn_confirm})
    void onClick(View v) {
        // All four buttons reach this method through the view binding's listeners. btn_next
        // branches on restType.
        switch (v.getId()) {
            case R.id.btn_confirm:
                resetPassword();
                break;
            case R.id.tv_select:
                showMenuDialog();
                break;
            case R.id.btn_get_msg:
                getMsg();
                break;
            case R.id.btn_next:
                if (restType == 0) {
                    //手机找回 验证码判断
                    if (TextUtils.isEmpty(edit_phone.getText().toString().replace(" ", "").trim())) {
                        // An empty phone field only turns its underline and hint red and stops,
                        // with no message. EditChangedListener restores grey once text appears.
                        linear_phone.setBackground(getResources().getDrawable(R.drawable.bg_red_bottom_line));
                        edit_phone.setHintTextColor(getResources().getColor(R.color.text_red));
                        break;
                    } else if (edit_phone.getText().toString().replace(" ", "").trim().length() > 11
                            || edit_phone.getText().toString().replace(" ", "").trim().length() < 11) {
                        ToastUtils.showToast(act, R.string.input_right_telphone, false, getResources().getColor(R.color.white)
                                , getResources().getColor(R.color.toast_bg));
                        return;
                    }
                    if (TextUtils.isEmpty(edit_code.getText().toString().replace(" ", "").trim())) {
                        relative_num.setBackground(getResources().getDrawable(R.drawable.bg_red_bottom_line));
                        edit_code.setHintTextColor(getResources().getColor(R.color.text_red));
                        break;
                    }
                    // Reached only when both phone and code are non-empty. The request relies on
                    // the userId kept from the earlier SMS send response.
                    checkCode();
                } else {
                    //邮箱找回
                    String username = edit_username.getText().toString().trim();
                    String email = edit_email.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        showToast(R.string.toast_email_empty);
                        break;
                    } else if (!CommonUtils.isEmail(email)) {
                        showToast(R.string.toast_email_invalid);
                        break;
                    }
                    checkUsernameAndEmail(username, email);
                }
                break;
        }
    }

    /**
     * 重置新密码
     */
    private void resetPassword() {
        // Both fields must be non-empty and equal as typed. The values posted below are trimmed
        // afterwards, so "abc " is checked with its trailing space and sent as "abc".
        if (TextUtils.isEmpty(edit_pwd.getText().toString())) {
            showToast(R.string.toast_input_pwd);
            return;
        } else if (TextUtils.isEmpty(edit_confirpwd.getText().toString())) {
            showToast(R.string.toast_confirm_pwd);
            return;
        } else if (!edit_pwd.getText().toString().equals(edit_confirpwd.getText().toString())) {
            showToast(R.string.toast_pwd_diff);
            return;
        }
        JsonObject postInfo = new JsonObject();
        postInfo.addProperty("user_id", userId);
        postInfo.addProperty("password_one", edit_pwd.getText().toString().trim());
        postInfo.addProperty("password_two", edit_confirpwd.getText().toString().trim());

        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Carries the token kept by checkCode. This request depends on a successful code check
        // having happened first.
        arrayMap.put("Authorization", "jwt " + token);
        HttpManager.postNoToken("/api/shortmessage/rest_password/", arrayMap, postInfo, this, new HttpManager.OnResponse<Integer>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                // The whole body is parsed, but only status_code is passed on to onSuccess.
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                int status_code = jsonObject.get("status_code").getAsInt();
                return status_code;
            }

            @Override
            public void onSuccess(Integer statusCode) {
                //status_code = 1 修改成功
                if (statusCode == 1) {
                    linear_change_pwd.setVisibility(View.GONE);
                    linear_select.setVisibility(View.GONE);
                    linear_ok.setVisibility(View.VISIBLE);
                    // Hides both form panels and shows the success panel; the countdown then
                    // closes the screen.
                    startCompleteTime();
                }
            }
        });

    }


    private void showMenuDialog() {
        if (avatarMenuDialog == null) {
            // This block runs only when the dialog does not exist yet. Later calls skip straight
            // to showing it.
            View root = LayoutInflater.from(act).inflate(R.layout.popup_reset_pwd, null);
            avatarMenuDialog = new Dialog(act, R.style.Theme_Light_Dialog);
            Window window = avatarMenuDialog.getWindow();
            // Docked at the bottom, full screen width, with height fitted to the menu content.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogStyle);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            avatarMenuDialog.setContentView(root);

            View.OnClickListener onClickLis = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_phone:
                            linear_phone.setVisibility(View.VISIBLE);
                            relative_num.setVisibility(View.VISIBLE);
                            linear_email.setVisibility(View.GONE);
                            tv_select.setText(getResources().getString(R.string.phone_num));
                            // restType changes together with the visible fields, so btn_next
                            // validates whichever route is on screen.
                            restType = 0;
                            break;
                        case R.id.tv_email:
                            linear_phone.setVisibility(View.GONE);
                            relative_num.setVisibility(View.GONE);
                            linear_email.setVisibility(View.VISIBLE);
                            tv_select.setText(getResources().getString(R.string.email));
                            restType = 1;
                            break;
                    }
                    // Either choice closes the menu after updating the form.
                    avatarMenuDialog.cancel();
                }
            };
            CustomerTextView tvPhone = root.findViewById(R.id.tv_phone);
            CustomerTextView tvEmail = root.findViewById(R.id.tv_email);

            tvPhone.setOnClickListener(onClickLis);
            tvEmail.setOnClickListener(onClickLis);
        }
        // Prevents calling show on a dialog that is already visible.
        if (!avatarMenuDialog.isShowing()) {
            avatarMenuDialog.show();
        }
    }

    private void startTime() {
        if (TextUtils.isEmpty(edit_phone.getText().toString().replace(" ", "").trim())) {
            linear_phone.setBackground(getResources().getDrawable(R.drawable.bg_red_bottom_line));
            edit_phone.setHintTextColor(getResources().getColor(R.color.text_red));
            return;
        }
        // Runs 60 seconds with 100 ms ticks. Each tick disables the button and shows whole seconds
        // left; for example, 59950 ms / 1000 displays "59s".
        countDownTimer = new CountDownTimer(60 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_get_msg.setEnabled(false);
                StringBuffer sb = new StringBuffer();
                // Two coloured spans: the remaining seconds in one colour, followed by the
                // send_time text in another.
                sb.append("<font color='#F4706B'>").append(millisUntilFinished / 1000 + "s").append("</font>").append("<font color='#090E22'>").append(getResources().getString(R.string.send_time)).append("</font>");
                btn_get_msg.setText(Html.fromHtml(sb.toString()));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled again and shows its original
                // label.
                btn_get_msg.setEnabled(true);
                btn_get_msg.setText(getResources().getString(R.string.get_msg_code));
            }
        }.start();
    }

    private void getMsg() {
        if (TextUtils.isEmpty(edit_phone.getText().toString().replace(" ", "").trim())) {
            linear_phone.setBackground(getResources().getDrawable(R.drawable.bg_red_bottom_line));
            edit_phone.setHintTextColor(getResources().getColor(R.color.text_red));
            return;
        }
        // The same space-stripped number is both validated and posted.
        String phone = edit_phone.getText().toString().replace(" ", "").trim();
        if (phone.length() > 11
                || phone.length() < 11) {
            ToastUtils.showToast(act, R.string.input_right_telphone, false, getResources().getColor(R.color.white)
                    , getResources().getColor(R.color.toast_bg));
            return;
        }

        JsonObject postInfo = new JsonObject();
        // Uses the same sms_type value that checkCode sends with the code.
        postInfo.addProperty("sms_type", 0);
        // With no area code, the method returns here: before the countdown starts, before any
        // request, and without a message.
        if (TextUtils.isEmpty(defaultCode)) {
            return;
        }
        postInfo.addProperty("area_code", defaultCode);
        postInfo.addProperty("phone_number", phone);
        // The countdown starts before the request is sent, so the button stays disabled for 60
        // seconds whatever the reply is.
        startTime();

        HttpManager.postNoToken("/api/shortmessage/send_short_message/", null, postInfo, this, new HttpManager.OnResponse<Integer>() {

            @Override
            public Integer analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // userId is replaced only when the reply includes user_id. Otherwise the earlier
                // value, 0 at first, is what checkCode sends.
                if (jsonObject.has("user_id")) {
                    userId = jsonObject.get("user_id").getAsLong();
                }
                int status_code = new JsonParser().parse(result).getAsJsonObject().get("status_code").getAsInt();
                return status_code;
            }

            @Override
            public void onSuccess(Integer statusCode) {
                //status_code = 0 发送失败
                if (statusCode == 0) {
                    showToast(R.string.get_msg_code_failed);
                }
            }
        });
    }

    private void checkCode() {
        if (TextUtils.isEmpty(edit_phone.getText().toString().replace(" ", "").trim())) {
            relative_num.setBackground(getResources().getDrawable(R.drawable.bg_red_bottom_line));
            edit_phone.setHintTextColor(getResources().getColor(R.color.text_red));
            return;
        }
        // verification stays 0 when the code field is empty, and the request is still sent. Coming
        // from btn_next, the field has already been checked as non-empty.
        int verification = 0;
        if (TextUtils.isEmpty(edit_code.getText().toString().replace(" ", "").trim())) {
            edit_code.setBackground(getResources().getDrawable(R.drawable.bg_red_bottom_line));
            edit_code.setHintTextColor(getResources().getColor(R.color.text_red));
        } else {
            // The stripped text must be all digits. For example, "01 23" becomes the number 123,
            // so leading zeros are not kept in the post.
            verification = Integer.parseInt(edit_code.getText().toString().replace(" ", "").trim());
        }

        JsonObject postInfo = new JsonObject();
        postInfo.addProperty("sms_type", 0);
        postInfo.addProperty("user_id", userId);
        postInfo.addProperty("verification", verification);
        HttpManager.postNoToken("/api/shortmessage/check_code/", null, postInfo, this, new HttpManager.OnResponse<NetworkBean.PostToGetTokenAndProfileRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.PostToGetTokenAndProfileRsp analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // Returns the parsed info only if it has a user with a non-empty username and a
                // non-empty token. Any other body gives null, and onSuccess ignores null.
                if (jsonObject.has("response_data")) {
                    NetworkBean.PostToGetTokenAndProfileRsp info = JsonUtils.fromJson(jsonObject.get("response_data").getAsJsonObject().toString(),
                            NetworkBean.PostToGetTokenAndProfileRsp.class);
                    if (info != null && info.user != null && !TextUtils.isEmpty(info.user.username) &&
                            !TextUtils.isEmpty(info.token)) {
                        return info;
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(NetworkBean.PostToGetTokenAndProfileRsp info) {
                // A valid token moves the form to the new-password step.
                if (info != null && !TextUtils.isEmpty(info.token)) {
                    token = info.token;
                    linear_select.setVisibility(View.GONE);
                    linear_change_pwd.setVisibility(View.VISIBLE);
                    // Step labels: the selection step turns grey and the reset step takes the
                    // theme colour.
                    tv_select_way.setTextColor(Color.parseColor("#999999"));
                    tv_reset.setTextColor(getResources().getColor(R.color.theme_color));
                }
            }
        });

    }

    private void checkUsernameAndEmail(String username, String email) {
        JsonObject postInfo = new JsonObject();
        postInfo.addProperty("username", username);
        postInfo.addProperty("email", email);
        // Unlike the phone route's postNoToken calls, this request goes through HttpManager.post
        // with no header map.
        HttpManager.post("/api/guardian_password/forgot/", postInfo,
                this, new HttpManager.OnResponse<JsonObject>() {
                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                        // Navigation depends on isSuccess(). onSuccess sets it to false when the
                        // reply's success field is not 1.
                        if (isSuccess()) {
                            startActivity(new Intent(act, ResetPasswordActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public JsonObject analyseResult(String result) {
                        LogUtils.d("find password>" + result);
                        return new JsonParser().parse(result).getAsJsonObject();
                    }

                    @Override
                    public void onSuccess(JsonObject result) {
                        // A missing success field counts as 0, which is treated as failure.
                        int success = 0;
                        if (result.has("success"))
                            success = result.get("success").getAsInt();
                        if (success != 1) {
                            setSuccess(false);
                            showUsernameOrEmailIncorrectDialog();
                        }
                    }
                });
    }

    private void showUsernameOrEmailIncorrectDialog() {
        if (accountInfoErrorDialog == null) {
            accountInfoErrorDialog = new AlertDialog.Builder(ForgetPwdActivity.this)
                    .setMessage(R.string.msg_username_or_email_incorrect)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
        if (!accountInfoErrorDialog.isShowing())
            accountInfoErrorDialog.show();
    }

    private void startCompleteTime() {
        // Runs 4000 ms with 100 ms ticks and shows whole seconds left through time_count_down (for
        // example, 3950 ms shows 3), then finishes the activity. It replaces whatever timer the
        // field held before.
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_time_start.setText(String.format(getResources().getString(R.string.time_count_down), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    //短信监听
    @Override
    public void onReceived(String message) {
        // Whatever string the receiver passes becomes the code field's whole text, which checkCode
        // later strips and parses as a number.
        edit_code.setText(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_pwd;
    }

    /**
     * Only restores the normal look: each non-empty field gets its grey underline and hint colour
     * back. It never turns anything red, and all work happens in onTextChanged.
     */
    private class EditChangedListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(edit_phone.getText().toString())) {
                linear_phone.setBackground(getResources().getDrawable(R.drawable.bg_gray_bottom_line));
                edit_phone.setHintTextColor(getResources().getColor(R.color.gray));
            }
            if (!TextUtils.isEmpty(edit_username.getText().toString())) {
                edit_username.setBackground(getResources().getDrawable(R.drawable.bg_gray_bottom_line));
                edit_username.setHintTextColor(getResources().getColor(R.color.gray));
            }
            // For the code field, the underline is drawn on relative_num, the same view that
            // btn_next turns red.
            if (!TextUtils.isEmpty(edit_code.getText().toString())) {
                relative_num.setBackground(getResources().getDrawable(R.drawable.bg_gray_bottom_line));
                edit_code.setHintTextColor(getResources().getColor(R.color.gray));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
