/*
 * Runs a two-step phone screen: first the user verifies a phone number with an SMS code and binds
 * it, then sets a new password. Area codes come from the global GlobalParams.areaCodeList, which
 * is fetched when empty. Each code is turned into a picker label in options1Items, and the choice
 * sets defaultCode, which is sent with the requests. Clicks go through onClick to getMsgCode,
 * bindPhoneNum or resetPassword. Each request's analyseResult reduces the JSON reply to a status
 * code and leaves any server text in errorMessage for the matching onSuccess. One countDownTimer
 * field is shared by three timers, so each start cancels the previous one. The bind_profile extra
 * hides the way row, prefills the phone and makes the final success close the screen.
 */
package com.draralia.teacher.china.module.binding_phone;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ShortMsgRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ToastUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.CustomerEditText;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class AccountSecurityActivity extends BaseActivity implements SMSBroadcastReceiver.OnReceiveSMSListener {
    @BindView(R.id.tv_select_way)
    CustomerTextView tv_select_way;
    @BindView(R.id.tv_time_start)
    CustomerTextView tv_time_start;
    @BindView(R.id.tv_reset)
    CustomerTextView tv_reset;
    @BindView(R.id.btn_next)
    CustomerButton btn_next;
    @BindView(R.id.linear_way)
    LinearLayout linear_way;
    @BindView(R.id.edit_phone)
    CustomerEditText edit_phone;
    @BindView(R.id.tv_select_code)
    CustomerTextView tv_select_code;
    @BindView(R.id.edit_verification_code)
    CustomerEditText edit_verification_code;
    @BindView(R.id.btn_get_msg)
    CustomerTextView btn_get_msg;
    @BindView(R.id.edit_pwd)
    CustomerEditText edit_pwd;
    @BindView(R.id.edit_confirpwd)
    CustomerEditText edit_confirpwd;
    @BindView(R.id.linear_select)
    LinearLayout linear_select;
    @BindView(R.id.linear_ok)
    LinearLayout linear_ok;
    @BindView(R.id.linear_reset_pwd)
    LinearLayout linear_reset_pwd;
    @BindView(R.id.linear_phone)
    LinearLayout linear_phone;
    @BindView(R.id.relative_num)
    RelativeLayout relative_num;
    @BindView(R.id.btn_ignore)
    CustomerTextView btn_ignore;

    /**
     * Area code sent with each SMS and bind request. It starts as "0086" and takes the full code
     * of the picker choice, while the label shows the code without its first two characters.
     */
    private String defaultCode = "0086";

    /**
     * Picker labels in the same order as GlobalParams.areaCodeList, so a picker index also indexes
     * that list. Filled in bindFinish from the cache or in getAreaCode after the fetch.
     */
    private List<String> options1Items = new ArrayList<>();
    /**
     * Written by analyseResult and read by the matching onSuccess. When the app language is "en",
     * the English text replaces the Chinese one.
     */
    private String errorMessage;

    /**
     * Only one timer runs at a time: each start method cancels the previous timer first, and
     * onDestroy cancels the last one so no tick reaches views after destruction.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept as a field so the dismiss timer can close the success dialog.
     */
    private BindSuccessDialog.Builder builder;
    /**
     * 是否从绑定借点进入的
     */
    private boolean bindProfile = false;
    /**
     * 从个人中心传递过来的手机号
     */
    private String phoneNumber = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        bindProfile = getIntent().getBooleanExtra("bind_profile", false);
        // May be null when the extra is absent; initView only uses it when bind_profile is true.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        initView();
        // When the global list is empty the codes are requested and labels are built on the reply.
        // Otherwise labels are built right away from the cached entries.
        if (GlobalParams.areaCodeList.size() == 0) {
            getAreaCode();
        } else {
            StringBuffer sb = new StringBuffer();
            for (ShortMsgRsp.AreacodeListBean bean : GlobalParams.areaCodeList) {
                sb.append(bean.getCountry_cn());
                sb.append(" +");
                // substring(2) drops the first two characters, e.g. "0086" becomes "86", so the
                // label ends in " +86". One buffer is reused and cleared after each entry.
                sb.append(bean.getArea_code().substring(2));
                options1Items.add(sb.toString());
                sb.delete(0, sb.length());
            }
        }
    }


    private void initView() {
        edit_verification_code.addTextChangedListener(new EditChangedListener());
        edit_phone.addTextChangedListener(new EditChangedListener());
        // Entry from the profile hides the way row and prefills the phone number passed in.
        if (bindProfile) {
            linear_way.setVisibility(View.GONE);
            edit_phone.setText(phoneNumber);
        }
        btn_ignore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }


    /**
     * Attached to both inputs. Once a field has text, this clears the red underline and red hint
     * that bindPhoneNum or getMsgCode set when that field was empty.
     */
    private class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both checks read the fields themselves rather than s, so typing in one field also
            // resets the other if it is non-empty.
            if (!TextUtils.isEmpty(edit_phone.getText().toString())) {
                linear_phone.setBackground(getResources().getDrawable(R.drawable.bg_gray_bottom_line));
                edit_phone.setHintTextColor(getResources().getColor(R.color.gray));
            }
            if (!TextUtils.isEmpty(edit_verification_code.getText().toString())) {
                relative_num.setBackground(getResources().getDrawable(R.drawable.bg_gray_bottom_line));
                edit_verification_code.setHintTextColor(getResources().getColor(R.color.gray));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick({R.id.btn_get_msg, R.id.btn_next, R.id.btn_confirm, R.id.tv_select_code, R.id.btn_ignore})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_msg:
                getMsgCode();
                break;
            case R.id.btn_next:
                bindPhoneNum();
                break;
            case R.id.tv_select_code:
                initOptionPicker();
                break;
            case R.id.btn_confirm:
                resetPassword();
                break;
            // Closes the screen without binding or resetting anything.
            case R.id.btn_ignore:
                finish();
                break;
        }
    }

    /**
     * Checks the phone first, then the code, then sends the bind request. Each failed check shows
     * a red underline or a toast and stops there.
     */
    private void bindPhoneNum() {
        if (TextUtils.isEmpty(edit_phone.getText().toString())) {
            linear_phone.setBackground(getResources().getDrawable(R.drawable.bg_red_bottom_line));
            edit_phone.setHintTextColor(getResources().getColor(R.color.text_red));
        } else if (edit_phone.getText().toString().length() < 11 || edit_phone.getText().toString().length() > 11) {
            ToastUtils.showToast(act, R.string.input_right_telphone, false, getColor(R.color.white), getColor(R.color.toast_bg));
        } else {
            if (TextUtils.isEmpty(edit_verification_code.getText().toString())) {
                relative_num.setBackground(getResources().getDrawable(R.drawable.bg_red_bottom_line));
                edit_verification_code.setHintTextColor(getResources().getColor(R.color.text_red));
            } else if (TextUtils.isEmpty(edit_verification_code.getText().toString().replace(" ", "").trim())) {
                ToastUtils.showToast(act, R.string.toast_please_type_verification_code, false, getColor(R.color.white), getColor(R.color.toast_bg));
            } else {
                // The code is sent as a JSON number, so leading zeros are lost, e.g. "012345" goes
                // out as 12345.
                final int code = Integer.parseInt(edit_verification_code.getText().toString().replace(" ", "").trim());
                if (TextUtils.isEmpty(edit_phone.getText().toString().replace(" ", "").trim())) {
                    showToast(R.string.hint_input_phone);
                } else {
                    final String phone = edit_phone.getText().toString().replace(" ", "").trim();
                    JsonObject object = new JsonObject();
                    object.addProperty("sms_type", 1);
                    object.addProperty("area_code", defaultCode);
                    object.addProperty("phone_number", phone);
                    // With no current user the method returns after validation, sending nothing
                    // and showing no message.
                    if (GlobalParams.currentUser == null) {
                        return;
                    }
                    object.addProperty("user_id", GlobalParams.currentUser.getUserId());
                    object.addProperty("verification", code);
                    HttpManager.postNoToken("/api/shortmessage/bind_phone/", null, object, this, new HttpManager.OnResponse<Integer>() {

                        @Override
                        public Integer analyseResult(String s) {
                            // status_code becomes the result. message_cn is stored first and then
                            // replaced by message when the language is "en", so English users get
                            // the English text when the reply has both.
                            JsonObject rsp = new JsonParser().parse(s).getAsJsonObject();
                            if (rsp.has("message_cn")) {
                                errorMessage = rsp.get("message_cn").getAsString();
                            }
                            if (Utils.getCurrentLanguage().equals("en")) {
                                if (rsp.has("message")) {
                                    errorMessage = rsp.get("message").getAsString();
                                }
                            }
                            return rsp.get("status_code").getAsInt();
                        }

                        @Override
                        public void onSuccess(Integer result) {
                            // Status 1 moves to the reset step: the first tab label turns grey,
                            // the second takes the theme color and the panels swap. Any other
                            // status shows the server text, or a generic failure when there is
                            // none.
                            if (result == 1) {
                                tv_select_way.setTextColor(Color.parseColor("#999999"));
                                tv_reset.setTextColor(getResources().getColor(R.color.theme_color));
                                linear_select.setVisibility(View.GONE);
                                linear_reset_pwd.setVisibility(View.VISIBLE);

                            } else {
                                if (!TextUtils.isEmpty(errorMessage)) {
                                    ToastUtils.showToast(act, errorMessage, false, getColor(R.color.white), getColor(R.color.toast_bg));
                                } else {
                                    ToastUtils.showToast(act, R.string.get_msg_code_failed, false, getColor(R.color.white), getColor(R.color.toast_bg));
                                }
                            }
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onReceived(String message) {


    }


    /**
     * Shows the bind success dialog and starts the one-second timer that closes it. The dismiss
     * button either finishes the screen (profile entry) or moves to the reset step in the same way
     * as a successful bind.
     */
    private void showSuccessDialog() {
        builder = new BindSuccessDialog.Builder(act);
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setDismissButton(new DialogCancelListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (bindProfile) {
                    finish();
                } else {
                    tv_select_way.setTextColor(Color.parseColor("#999999"));
                    tv_reset.setTextColor(getResources().getColor(R.color.theme_color));
                    linear_select.setVisibility(View.GONE);
                    linear_reset_pwd.setVisibility(View.VISIBLE);
                }
            }
        });

        builder.create().show();
        // Replaces any running timer, including the resend countdown, which is why this timer's
        // onFinish restores the resend button.
        startDisMissTime();
    }


    /**
     * Requests an SMS code after the same 11-character check that bindPhoneNum uses.
     */
    private void getMsgCode() {
        if (TextUtils.isEmpty(edit_phone.getText().toString())) {
            linear_phone.setBackground(getResources().getDrawable(R.drawable.bg_red_bottom_line));
            edit_phone.setHintTextColor(getResources().getColor(R.color.text_red));
        } else if (edit_phone.getText().toString().length() < 11 || edit_phone.getText().toString().length() > 11) {
            ToastUtils.showToast(act, R.string.input_right_telphone, false, getColor(R.color.white), getColor(R.color.toast_bg));
        } else {
            // The resend countdown starts before the request is sent, so it runs even when the
            // server refuses.
            startTime();
            JsonObject object = new JsonObject();
            object.addProperty("sms_type", 1);
            object.addProperty("area_code", defaultCode);
            // The phone goes out as typed here, while bindPhoneNum strips spaces first.
            object.addProperty("phone_number", edit_phone.getText().toString());
            object.addProperty("username", GlobalParams.username);
            HttpManager.postNoToken("/api/shortmessage/send_short_message/", null, object, this, new HttpManager.OnResponse<Integer>() {

                @Override
                public Integer analyseResult(String s) {
                    JsonObject rsp = new JsonParser().parse(s).getAsJsonObject();
                    if (rsp.has("message_cn")) {
                        errorMessage = rsp.get("message_cn").getAsString();
                    }
                    if (Utils.getCurrentLanguage().equals("en")) {
                        if (rsp.has("message")) {
                            errorMessage = rsp.get("message").getAsString();
                        }
                    }
                    return rsp.get("status_code").getAsInt();
                }

                @Override
                public void onSuccess(Integer result) {
                    // For this request 0 means failure; any other status is shown as sent.
                    if (result == 0) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ToastUtils.showToast(act, errorMessage, false, getResources().getColor(R.color.white), getResources().getColor(R.color.toast_bg));
                        } else {
                            ToastUtils.showToast(act, R.string.get_msg_code_failed, false, getResources().getColor(R.color.white), getResources().getColor(R.color.toast_bg));
                        }
                    } else {
                        ToastUtils.showToast(act, R.string.text_has_send, false, getResources().getColor(R.color.white), getResources().getColor(R.color.toast_bg));
                    }
                }
            });

        }
    }

    /**
     * Both password fields must be non-empty and equal as typed. Only then are the trimmed values
     * sent with the user id.
     */
    private void resetPassword() {
        if (TextUtils.isEmpty(edit_pwd.getText().toString())) {
            showToast(R.string.toast_input_pwd);
            return;
        }
        if (TextUtils.isEmpty(edit_confirpwd.getText().toString())) {
            showToast(R.string.toast_confirm_pwd);
            return;
        }
        if (!edit_pwd.getText().toString().equals(edit_confirpwd.getText().toString())) {
            showToast(R.string.toast_pwd_diff);
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("user_id", GlobalParams.currentUser.getUserId());
        object.addProperty("password_one", edit_pwd.getText().toString().trim());
        object.addProperty("password_two", edit_confirpwd.getText().toString().trim());
        // Uses HttpManager.post, while the other requests on this screen use the NoToken variants.
        HttpManager.post("/api/shortmessage/rest_password/", object, this, new HttpManager.OnResponse<Integer>() {

            @Override
            public Integer analyseResult(String s) {
                JsonObject rsp = new JsonParser().parse(s).getAsJsonObject();
                return rsp.get("status_code").getAsInt();
            }

            @Override
            public void onSuccess(Integer result) {
                // Only status 1 does anything: profile entry finishes the screen, otherwise the
                // done panel appears with a short countdown. Other statuses change nothing on
                // screen.
                if (result == 1) {
                    if (bindProfile) {
                        finish();
                    } else {
                        linear_reset_pwd.setVisibility(View.GONE);
                        linear_select.setVisibility(View.GONE);
                        linear_ok.setVisibility(View.VISIBLE);
                        startCompleteTime();
                    }
                }
            }
        });
    }

    private void startCompleteTime() {

        //倒计时定时器
        cancelCountDown();
        // Four seconds with 100 ms ticks. Integer division shows whole seconds, e.g. 3950 ms left
        // shows 3.
        countDownTimer = new CountDownTimer(4000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_time_start.setText(String.format(getResources().getString(R.string.time_count_down), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    private void startTime() {
        //倒计时定时器
        cancelCountDown();
        // Sixty seconds with 100 ms ticks. Each tick disables the button and rebuilds its label,
        // e.g. 59950 ms left renders a red "59s" followed by the send_time text in dark color.
        countDownTimer = new CountDownTimer(60000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                btn_get_msg.setEnabled(false);
                StringBuffer sb = new StringBuffer();
                sb.append("<font color='#F4706B'>").append((millisUntilFinished / 1000) + "s").append("</font>");
                sb.append("<font color='#090E22'>").append(getResources().getString(R.string.send_time)).append("</font>");
                btn_get_msg.setText(Html.fromHtml(sb.toString()));

            }

            @Override
            public void onFinish() {
                // Runs only when the countdown completes. A timer cancelled by another start
                // method never reaches this.
                btn_get_msg.setEnabled(true);
                btn_get_msg.setText(getResources().getString(R.string.get_msg_code));
            }
        };
        countDownTimer.start();
    }

    private void startDisMissTime() {
        //倒计时定时器
        cancelCountDown();
        // Waits one second, then closes the dialog if one was built and restores the resend
        // button, since starting this timer cancelled the resend countdown.
        countDownTimer = new CountDownTimer(1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (builder != null) {
                    builder.dismiss();
                }
                btn_get_msg.setEnabled(true);
                btn_get_msg.setText(getResources().getString(R.string.get_msg_code));
            }
        };
        countDownTimer.start();
    }


    /**
     * The field keeps the old timer after cancel. The next start method replaces it.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        cancelCountDown();
        super.onDestroy();
    }

    private void initOptionPicker() {//条件选择器初始化
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 < 0 || options1 >= GlobalParams.areaCodeList.size()) {
                    return;
                }
                // The index check rejects positions outside the global list. The label drops the
                // first two characters of the code while defaultCode keeps all of it, e.g. "0044"
                // shows "+44" and sends "0044".
                tv_select_code.setText("+" + GlobalParams.areaCodeList.get(options1).getArea_code().substring(2));
                defaultCode = GlobalParams.areaCodeList.get(options1).getArea_code();

            }
        })

                .setContentTextSize(20)
                .setSelectOptions(0)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF000000)
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(0xFF000000)
                .isCenterLabel(false)
                .build();
        // The picker gets whatever labels options1Items holds when it opens.
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }


    /**获取区号*/
    public void getAreaCode() {
        // Fetches area codes without a token. analyseResult returns the parsed list only when
        // status is 1 and null otherwise, and onSuccess ignores null or empty lists.
        HttpManager.getNoToken("/api/shortmessage/area_code/", null, null, this, new HttpManager.OnResponse<List<ShortMsgRsp.AreacodeListBean>>() {
            @Override
            public List<ShortMsgRsp.AreacodeListBean> analyseResult(String data) {
                JsonObject json = new JsonParser().parse(data).getAsJsonObject();
                if (json.has("status") && json.get("status").getAsInt() == 1) {
                    return Arrays.asList(JsonUtils.fromJson(json.get("areacode_list").getAsJsonArray(), ShortMsgRsp.AreacodeListBean[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<ShortMsgRsp.AreacodeListBean> result) {
                if (result != null && result.size() > 0) {
                    // Adds the entries to the global cache, so a later bindFinish of this screen
                    // builds labels without a request. The labels are then built the same way
                    // bindFinish builds them.
                    GlobalParams.areaCodeList.addAll(result);
                    StringBuffer sb = new StringBuffer();
                    for (ShortMsgRsp.AreacodeListBean bean : GlobalParams.areaCodeList) {
                        sb.append(bean.getCountry_cn());
                        sb.append(" +");
                        sb.append(bean.getArea_code().substring(2));
                        options1Items.add(sb.toString());
                        sb.delete(0, sb.length());
                    }
                }
            }
        });
    }
}
