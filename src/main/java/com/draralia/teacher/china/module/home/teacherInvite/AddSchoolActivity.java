/*
 * Collects a teacher's application to join a school. The invite code and address arrive as intent
 * extras, the class list and phone area codes are fetched from the server, and the user fills in
 * name, gender, phone, SMS code and password. Three option pickers share one builder method and
 * write the chosen sex, area code or class id into fields that commitApply later sends. The SMS
 * button starts a 60-second countdown and requests a code for the current area code and phone.
 * When the application succeeds, the phone and password are saved to shared preferences and
 * CommittedActivity replaces this screen.
 */
package com.draralia.teacher.china.module.home.teacherInvite;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InviteClass;
import com.draralia.teacher.china.model.ShortMsgRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddSchoolActivity extends BaseActivity {
    AppCompatTextView tvInviteCode;
    AppCompatTextView tvAddress;
    AppCompatEditText name;
    AppCompatTextView tvSex;
    RelativeLayout rlSex;
    AppCompatTextView area01;
    AppCompatEditText etPhone;
    AppCompatEditText etSms;
    AppCompatTextView tvGetSms;
    AppCompatEditText etPassword;
    AppCompatEditText etAgPassword;
    AppCompatTextView name07;
    AppCompatTextView tvClass;
    RelativeLayout rlClass;
    AppCompatTextView tvCommit;

    /**
     * Area-code beans here and their display labels in options1Items are kept index-for-index, so
     * a picker position selects the matching bean.
     */
    private List<ShortMsgRsp.AreacodeListBean> mAreaCodeList = new ArrayList<>();
    private List<String> options1Items = new ArrayList<>();
    private List<String> sexItems = new ArrayList<>();
    private List<String> classItems = new ArrayList<>();

    /**
     * Only one countdown runs at a time: startTime cancels the previous one, and onDestroy cancels
     * the last one so no tick touches views after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Sent as area_code when the user never opens the area picker; labels drop the first two
     * characters with substring(2), so "0086" shows as +86.
     */
    private String defaultCode = "0086";
    /**
     * Holds the localized display text, not a code; commitApply turns it into gender 0 when it
     * equals the male string and 1 otherwise.
     */
    private String sex = "";
    /**
     * -1 means no class has been chosen yet, and it blocks submission in onClick.
     */
    private int classId = -1;

    /**
     * Replaced wholesale by getClassList; classItems holds the names in the same order, so picker
     * index options1 maps back to a class here.
     */
    private List<InviteClass> classList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_school;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the view fields through AddSchoolActivity_ViewBinding and routes
        // its click listeners to onClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        // Sex defaults to male, matching the first picker entry, so commitApply has a value even
        // if the picker is never opened.
        sexItems.add(getResources().getString(R.string.male));
        sexItems.add(getResources().getString(R.string.female));
        sex = getResources().getString(R.string.male);
        tvSex.setText(sex);

        tvInviteCode.setText(getResources().getString(R.string.school_invite_code) + " " + getIntent().getStringExtra("code"));
        tvAddress.setText(getResources().getString(R.string.address) + " " + getIntent().getStringExtra("address"));

        // The class list depends only on the invite code, so it is fetched here once, while area
        // codes are refreshed in onResume.
        getClassList();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume and rebuilds both area-code lists from the newest non-empty
        // response.
        getAreaCode();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Dispatches clicks from the five views wired in AddSchoolActivity_ViewBinding. Submission
     * checks the fields in a fixed order and stops at the first failure with a toast, so only one
     * message shows at a time; the two passwords are compared after trimming.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.area01:
                initOptionPicker(2);
                break;
            case R.id.tv_get_sms:
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.please_phone_number));
                    return;
                }
                // The countdown starts before the request is sent and does not depend on its
                // outcome; the area code sent is whatever defaultCode holds at this moment.
                startTime();
                getMsgCode();
                break;

            case R.id.rl_sex:
                initOptionPicker(1);
                break;

            case R.id.rl_class:
                initOptionPicker(3);
                break;

            case R.id.tv_commit:
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.please_name));
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.please_phone_number));
                    return;
                }
                if (TextUtils.isEmpty(etSms.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.please_verification_code));
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.please_password));
                    return;
                }
                if (TextUtils.isEmpty(etAgPassword.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.please_confirm_password));
                    return;
                }
                if (!etPassword.getText().toString().trim().equals(etAgPassword.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.two_passwords));
                    return;
                }

                if (classId == -1) {
                    showToast(getResources().getString(R.string.please_confirm_class));
                    return;
                }

                commitApply();
                break;
        }
    }

    // type: 1 = sex, 2 = area code, 3 = class
    private void initOptionPicker(int type) {
        // One builder serves all three pickers: the listener captures type to choose which lists
        // to read, and options1 indexes the same list passed to setPicker below, so picking row 1
        // of the sex picker stores sexItems.get(1).
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (type == 1) {
                    tvSex.setText(sexItems.get(options1));
                    sex = sexItems.get(options1);
                } else if (type == 2) {
                    // The label drops the first two characters of the stored code, while
                    // defaultCode keeps the full string for the server.
                    area01.setText("+" + mAreaCodeList.get(options1).getArea_code().substring(2));
                    defaultCode = mAreaCodeList.get(options1).getArea_code();
                } else if (type == 3) {
                    tvClass.setText(classList.get(options1).getName());
                    classId = classList.get(options1).getId();
                }

            }
        })
                .setContentTextSize(20)
                .setSelectOptions(0)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .build();

        // Each type shows the label list that runs parallel to the list its listener reads,
        // holding whatever the server calls have loaded so far.
        if (type == 1) {
            pvOptions.setPicker(sexItems);
        } else if (type == 2) {
            pvOptions.setPicker(options1Items);
        } else if (type == 3) {
            pvOptions.setPicker(classItems);
        }
        pvOptions.show();
    }

    /**
     * Loads phone area codes without a token. analyseResult yields a list only when status is 1
     * and null otherwise, and onSuccess ignores null or empty lists so the previous entries stay
     * in place.
     */
    public void getAreaCode() {
        HttpManager.getNoToken("/api/shortmessage/area_code/", null, null, this, new HttpManager.OnResponse<List<ShortMsgRsp.AreacodeListBean>>() {
            @Override
            public List<ShortMsgRsp.AreacodeListBean> analyseResult(String content) {
                JsonObject object = new JsonParser().parse(content).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return (Arrays.asList(JsonUtils.fromJson(object.get("areacode_list").getAsJsonArray(), ShortMsgRsp.AreacodeListBean[].class)));
                }
                return null;
            }

            @Override
            public void onSuccess(List<ShortMsgRsp.AreacodeListBean> arr) {
                if (arr != null && arr.size() > 0) {
                    if (mAreaCodeList.size() > 0) {
                        mAreaCodeList.clear();
                    }
                    options1Items.clear();
                    mAreaCodeList.addAll(arr);

                    // One buffer is reused and emptied after each entry; a label is the country
                    // name (the Chinese one when Utils.isZh says so) followed by " +86" for code
                    // "0086".
                    StringBuffer sb = new StringBuffer();
                    for (ShortMsgRsp.AreacodeListBean areacodeListBean : mAreaCodeList) {
                        sb.append(Utils.isZh(act) ? areacodeListBean.getCountry_cn() : areacodeListBean.getCountry());
                        sb.append(" +");
                        sb.append(areacodeListBean.getArea_code().substring(2));
                        options1Items.add(sb.toString());
                        sb.delete(0, sb.length());
                    }


                }

            }
        });
    }

    private void startTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs 60 seconds with a 100 ms tick; integer division of the remaining time gives whole
        // seconds, so 59950 ms shows 59. The button stays disabled until onFinish re-enables it
        // and restores its label.
        countDownTimer = new CountDownTimer(60 * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvGetSms.setEnabled(false);
                tvGetSms.setText(String.format(getResources().getString(R.string.send_sms), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvGetSms.setEnabled(true);
                tvGetSms.setText(getResources().getString(R.string.get_msg_code));
            }
        };

        countDownTimer.start();
    }

    /**
     * Asks the server to send a verification code to the area code and trimmed phone; the returned
     * status is parsed, but onSuccess does nothing with it.
     */
    private void getMsgCode() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area_code", defaultCode);
        jsonObject.addProperty("phone", etPhone.getText().toString().trim());

        HttpManager.postNoToken("/api/staffs/send_captcha/", null, jsonObject, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public Integer analyseResult(String s) {
                JsonObject object = new JsonParser().parse(s).getAsJsonObject();
                return object.get("status").getAsInt();
            }

            @Override
            public void onSuccess(Integer integer) {

            }
        });
    }

    /**
     * Fetches the classes for the invite code extra. The parsed array is copied into an ArrayList;
     * a response without a data key yields null and leaves both class lists as they were.
     */
    private void getClassList() {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("code", getIntent().getStringExtra("code"));

        HttpManager.getNoToken("/api/staffs/klasses/", null, params, this, new HttpManager.OnResponse<List<InviteClass>>() {
            @Override
            public List<InviteClass> analyseResult(String content) {
                JsonObject object = new JsonParser().parse(content).getAsJsonObject();
                if (object.has("data")) {
                    List<InviteClass> list = Arrays.asList(JsonUtils.fromJson(object.get("data").getAsJsonArray(), InviteClass[].class));
                    return new ArrayList<>(list);
                }
                return null;
            }

            @Override
            public void onSuccess(List<InviteClass> arr) {
                if (arr != null) {
                    classList = arr;
                    for (InviteClass i : arr) {
                        classItems.add(i.getName());
                    }
                }
            }
        });
    }

    /**
     * Sends the application with every form value, plus the invite code extra and the chosen class
     * id.
     */
    private void commitApply() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", name.getText().toString().trim());
        jsonObject.addProperty("gender", sex.equals(getResources().getString(R.string.male)) ? 0 : 1);
        jsonObject.addProperty("phone", etPhone.getText().toString().trim());
        jsonObject.addProperty("password", etPassword.getText().toString().trim());
        jsonObject.addProperty("code", getIntent().getStringExtra("code"));
        jsonObject.addProperty("sms_code", etSms.getText().toString().trim());
        jsonObject.addProperty("klass", classId);
        jsonObject.addProperty("area_code", defaultCode);


        ArrayMap<String, String> header = new ArrayMap<>();
        // The Cookie header is built for the application URL; if building it throws, the trace is
        // printed and the request still goes out without that header.
        try {
            header.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + "/api/staffs/teacher/application/"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.postNoToken("/api/staffs/teacher/application/", header, jsonObject, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String s) {
                return new JsonParser().parse(s).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Status 1 stores the trimmed phone and password under the login preference keys,
                // then replaces this screen with CommittedActivity, passing the phone as its
                // "name" extra; any other status shows the server's error text.
                if (jsonObject.get("status").getAsInt() == 1) {
                    SharePrefUtils.saveString("Properties_Username", etPhone.getText().toString().trim());
                    SharePrefUtils.saveString("Properties_password", etPassword.getText().toString().trim());

                    Intent intent = new Intent(AddSchoolActivity.this, CommittedActivity.class);
                    intent.putExtra("name", etPhone.getText().toString().trim());
                    intent.putExtra("password", etPassword.getText().toString().trim());
                    startActivity(intent);
                    finish();
                } else {
                    showToast(jsonObject.get("error").getAsString());
                }
            }
        });

    }
}
