/*
 * Single-field editor for one part of the current user's profile: email, last name, first name or
 * nickname. The caller picks the field with an int type and passes the current value in the intent
 * extras; bindFinish reads them, sets the title and fills the text box. Tapping confirm hides the
 * keyboard, checks the network and the input, then sends a PATCH to the account URL with a body
 * holding just that field. The response handlers parse the reply and store the change locally, in
 * GlobalParams.currentUser and the database, or for the nickname in shared preferences. On success
 * they show a toast and close the screen.
 */
package com.draralia.teacher.china.module.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean.PostToEditUserInfoRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.CommonUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.google.gson.JsonObject;

import java.sql.SQLException;

/**
 * 编辑个人信息页
 */
public class ChangeUserInfoActivity extends BaseActivity {
    /**
     * Four distinct type codes; any other value, including the default 0, leaves the title null
     * and sends no request.
     */
    public static final int CHANGE_TYPE_EMAIL = 0xFF;
    public static final int CHANGE_TYPE_LAST_NAME = 0x100;
    public static final int CHANGE_TYPE_FIRST_NAME = 0x102;
    public static final int CHANGE_TYPE_LAST_NICKNAME = 0x101;
    /**
     * Extra keys the caller must use: an int under the first for the type, a String under the
     * second for the current value.
     */
    public static final String BUNDLE_CHANGE_USERINFO_TYPE = "changeUserInfoType";
    public static final String BUNDLE_CHANGE_INFO = "changeInfo";
    @BindView(R.id.et_profile_info)
    EditText mProfileInfoEt;
    @BindView(R.id.b_back)
    ImageButton mBackIb;
    @BindView(R.id.tv_right_func)
    TextView mDoneTv;
    @BindView(R.id.ib_right_func)
    ImageButton mDoneIb;
    @BindView(R.id.t_service)
    TextView mServiceTitle;

    /**
     * Stays 0 when the intent has no extras, and 0 matches none of the type codes.
     */
    private int changeType = 0;
    private String mTitle, mUserInfo;

    /**
     * Only the back and confirm image buttons are wired here; the text done control is hidden in
     * initWidgetProperty.
     */
    @OnClick({R.id.b_back, R.id.ib_right_func})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_back://返回按钮
                finish();
                break;
            case R.id.ib_right_func://对勾按钮
                hideSoftKeyboard();
                postDataToServer();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_user_info;
    }

    /**
     * analyseIntent has to run first, because initWidgetProperty reads the title and value it
     * sets.
     */
    @Override
    protected void bindFinish() {
        analyseIntent();
        initWidgetProperty();
    }

    protected void analyseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent.
            changeType = bundle.getInt(BUNDLE_CHANGE_USERINFO_TYPE);
            if (changeType == CHANGE_TYPE_EMAIL) {
                mTitle = getResources().getString(R.string.title_edit_profile_email);
            } else if (changeType == CHANGE_TYPE_LAST_NAME) {
                mTitle = getResources().getString(R.string.title_edit_profile_last_name);
            } else if (changeType == CHANGE_TYPE_FIRST_NAME) {
                mTitle = getResources().getString(R.string.title_edit_profile_first_name);
            } else if (changeType == CHANGE_TYPE_LAST_NICKNAME) {
                mTitle = getResources().getString(R.string.label_nickname);
            }
            // A missing value leaves mUserInfo null, which setText shows as an empty field.
            mUserInfo = bundle.getString(BUNDLE_CHANGE_INFO);

        }
    }


    protected void initWidgetProperty() {
        mProfileInfoEt.setText(mUserInfo);
        // Puts the cursor at the length of the trimmed text; with trailing spaces, e.g. 'Ann  ' of
        // 5 chars, it lands at 3, before the spaces.
        mProfileInfoEt.setSelection(mProfileInfoEt.getText().toString().trim().length());
        mServiceTitle.setText(mTitle);

        mDoneTv.setVisibility(View.GONE);

        mBackIb.setVisibility(View.VISIBLE);
        mDoneIb.setVisibility(View.VISIBLE);

        mBackIb.setImageResource(R.drawable.nav_return);
        mDoneIb.setImageResource(R.drawable.nav_comfirm);

    }


    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        // Uses the edit text's window token, so the keyboard opened for that field is dismissed
        // before the request starts.
        InputMethodManager imm = (InputMethodManager) act
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mProfileInfoEt.getWindowToken(), 0);
    }


    /**
     * 向服务器提交数据
     */
    private void postDataToServer() {
        // The network check comes first, so a tap while offline shows only the network toast and
        // validates nothing else.
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        final String infoDetail = mProfileInfoEt.getText().toString();
        // Blank input is refused only for email; a last name, first name or nickname can be sent
        // empty.
        if (TextUtils.isEmpty(infoDetail) && changeType == CHANGE_TYPE_EMAIL) {
            showToast(getResources().getString(R.string.toast_enter_info));
            return;
        }
        if (!checkMsg()) {
            return;
        }
        // The dialog is shown before the type switch, and each request's onCompleted cancels it.
        showLoadDialog();
        switch (changeType) {
            case CHANGE_TYPE_EMAIL:
                editEmail(infoDetail);
                break;
            case CHANGE_TYPE_LAST_NAME:
                editLastName(infoDetail);
                break;
            case CHANGE_TYPE_FIRST_NAME:
                editFirstName(infoDetail);
                break;
            case CHANGE_TYPE_LAST_NICKNAME:
                ediNickName(infoDetail);
                break;
        }
    }

    private void editFirstName(final String infoDetail) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("first_name", infoDetail);
        // The path carries the current user's id, e.g. id 42 gives API_HOST + '/api/account/42/'.
        String API_URL = String.format(ConstantValues.API_HOST + "/api/account/%1$s/", String.valueOf(GlobalParams.currentUser.getUserId()));
        // Sends a PATCH whose body holds only first_name; the other three editors use the same URL
        // with a different body.
        HttpManager.patch(API_URL, jsonObject, this, new HttpManager.OnResponse<PostToEditUserInfoRsp>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMes, String url) {
                showToast(R.string.toast_edit_info_failed);
            }

            // Local state changes here, while the reply is parsed, so it happens before onSuccess
            // runs; the full name is taken from the server's reply rather than rebuilt from the
            // name parts.
            @Override
            public PostToEditUserInfoRsp analyseResult(String data) {
                PostToEditUserInfoRsp rsp = JsonUtils.fromJson(data, PostToEditUserInfoRsp.class);
                GlobalParams.currentUser.setFirstName(infoDetail);
                GlobalParams.currentUser.setFullName(rsp.fullname);
                // A database failure is printed and ignored, and the parsed reply is still
                // returned.
                try {
                    daoManager.updateUser(GlobalParams.currentUser);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return rsp;
            }

            @Override
            public void onSuccess(PostToEditUserInfoRsp rsp) {
                showToast(R.string.toast_edit_info_success);
                finish();
            }
        });
    }

    private void ediNickName(final String infoDetail) {
        JsonObject jsonObject = new JsonObject();
        // The nickname is nested under a teacher object: {"teacher": {"nickname": value}}.
        JsonObject teacher = new JsonObject();
        teacher.addProperty("nickname", infoDetail);
        jsonObject.add("teacher", teacher);
        String API_URL = String.format(ConstantValues.API_HOST + "/api/account/%1$s/", String.valueOf(GlobalParams.currentUser.getUserId()));
        HttpManager.patch(API_URL, jsonObject, this, new HttpManager.OnResponse<PostToEditUserInfoRsp>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMes, String url) {
                showToast(R.string.toast_edit_info_failed);
            }

            @Override
            public PostToEditUserInfoRsp analyseResult(String data) {
                PostToEditUserInfoRsp rsp = JsonUtils.fromJson(data, PostToEditUserInfoRsp.class);
                // currentUser is saved to the database as it stands, and the new nickname goes to
                // shared preferences under 'nick_name'.
                try {
                    daoManager.updateUser(GlobalParams.currentUser);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                SharePrefUtils.saveString("nick_name", infoDetail);
                return rsp;
            }

            @Override
            public void onSuccess(PostToEditUserInfoRsp rsp) {
                showToast(R.string.toast_edit_info_success);
                finish();
            }
        });
    }

    private void editLastName(final String infoDetail) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("last_name", infoDetail);
        String API_URL = String.format(ConstantValues.API_HOST + "/api/account/%1$s/", String.valueOf(GlobalParams.currentUser.getUserId()));
        HttpManager.patch(API_URL, jsonObject, this, new HttpManager.OnResponse<PostToEditUserInfoRsp>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMes, String url) {
                showToast(R.string.toast_edit_info_failed);
            }

            @Override
            public PostToEditUserInfoRsp analyseResult(String data) {
                PostToEditUserInfoRsp rsp = JsonUtils.fromJson(data, PostToEditUserInfoRsp.class);
                // Same steps as the first-name editor: set the part on currentUser, take fullname
                // from the reply, save the user.
                GlobalParams.currentUser.setLastName(infoDetail);
                GlobalParams.currentUser.setFullName(rsp.fullname);
                try {
                    daoManager.updateUser(GlobalParams.currentUser);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return rsp;
            }

            @Override
            public void onSuccess(PostToEditUserInfoRsp rsp) {
                showToast(R.string.toast_edit_info_success);
                finish();
            }
        });
    }

    private void editEmail(final String infoDetail) {
        String API_URL = String.format(ConstantValues.API_HOST + "/api/account/%1$s/", String.valueOf(GlobalParams.currentUser.getUserId()));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", infoDetail);
        HttpManager.patch(API_URL, jsonObject, this, new HttpManager.OnResponse<PostToEditUserInfoRsp>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMes, String url) {
                showToast(R.string.toast_edit_info_failed);
            }

            @Override
            public PostToEditUserInfoRsp analyseResult(String data) {
                // Only the email is copied onto currentUser; the full name is left as it was.
                PostToEditUserInfoRsp rsp = JsonUtils.fromJson(data, PostToEditUserInfoRsp.class);
                GlobalParams.currentUser.setEmail(infoDetail);
                try {
                    daoManager.updateUser(GlobalParams.currentUser);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return rsp;
            }

            @Override
            public void onSuccess(PostToEditUserInfoRsp rsp) {
                showToast(R.string.toast_edit_info_success);
                finish();
            }
        });
    }

    /**
     * Returns false only for a non-blank email that CommonUtils.isEmail rejects; a blank email is
     * caught earlier in postDataToServer, and the other types always pass.
     */
    private boolean checkMsg() {
        // Re-reads the text box rather than taking the caller's value; both read the same view
        // within one click.
        final String infoDetail = mProfileInfoEt.getText().toString();
        boolean bIsCorrect = true;

        if (!TextUtils.isEmpty(infoDetail)
                && changeType == CHANGE_TYPE_EMAIL
                && !CommonUtils.isEmail(infoDetail)) {
            showToast(R.string.toast_check_email);
            bIsCorrect = false;
        }


        return bIsCorrect;
    }

}
