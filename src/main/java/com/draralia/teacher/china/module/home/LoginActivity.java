/*
 * Signs a teacher in by username and password or by phone number and SMS code; both requests end
 * in TokenResponse, which hands the token to getTeacherProfile, then saveLogin, then
 * getPermissions, which finally starts the home or HQ screen. With autoLogin set and a stored
 * token, loginByToken runs first and the form is only laid out by showForm when it fails.
 * GlobalParams.token is set before each profile or token request and cleared whenever the chain
 * fails, so a rejected token is not left behind. An account switch arrives as a RefreshMorePeople
 * event and re-enters the same chain with the new token.
 */
package com.draralia.teacher.china.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.ApiContainer;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.ShortMsgRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.binding_phone.ForgetPwdActivity;
import com.draralia.teacher.china.module.home.teacherInvite.InviteCodeActivity;
import com.draralia.teacher.china.module.list_team.ListTeamHomeActivity;
import com.draralia.teacher.china.module.list_team.event.RefreshMorePeople;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.CustomerEditText;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录：用户名+密码或手机号+验证码。取得 token 后读取老师资料，存入偏好设置和本地数据库（BaseActivity
 * .checkUserNull 读回），再进入首页。已保存 token 时先用 token 登录，失败才显示表单。
 * 登录页留在首页之下，接收切换身份（RefreshMorePeople）后用新 token 重新进入。
 */
public class LoginActivity extends BaseActivity {

    ImageView imgLogo;
    EditText etUsername;
    RelativeLayout rlUsername;
    EditText etPassword;
    RelativeLayout rlPassword;
    RelativeLayout rlAccountArea;
    TextView user_xieyi;
    WebView mWebView;
    Button btnAddSchool;
    RelativeLayout relative_num;
    TextView text_login_way;
    CustomerTextView tv_code;
    CustomerTextView btn_msg;
    CustomerEditText edit_num;
    CustomerEditText edit_userphone;
    LinearLayout linear_phone;
    ImageView img_splash;
    /**
     * Form positions applied by showForm; until then the splash layout keeps its own.
     */
    int logoLoginMarginTop;
    int logoHeight;
    int accountAreaMarginTop;
    /**
     * Used as the two field hints and in the validation toasts: username is shown after "请输入",
     * password is shown as the whole toast.
     */
    String username;
    String password;

    /**
     * The settings the menus read, each saved true when /api/user_permissions holds its permission
     * ("module:action", as ListTeamHomeFragment reads it), false otherwise.
     */
    private static final String[][] PERMISSION_FLAGS = {
            {"purchaseview", "purchase:view"}, {"purchaseaudit", "purchase:audit"},
            {"purchasepurchase", "purchase:purchase"}, {"bookmanagement", "book:management"},
            {"merchandisemanagement", "merchandise:management"}, {"viewcourse", "course:view"},
            {"viewenrollment", "enrollment:view"}, {"healthupdate", "health:update"},
            {"hasvisiting", "visiting:view"}, {"auditcourse", "course:audit"},
            {"teacherinvite", "teacher:invite"}, {"classAttendance", "class:attendance"},
            {"teacherapprove", "teacher:approve"}, {"studentinvite", "student:invite"}};

    /**
     * true: 手机号+验证码登录；false: 用户名+密码登录。
     */
    private boolean loginByMsg = false;
    /**
     * Area code sent with the SMS request and the code login and passed to ForgetPwdActivity;
     * shown without its first two characters, so "0086" appears as "+86".
     */
    private String defaultCode = "0086";
    /**
     * Kept so onDestroy can cancel a countdown still running.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // One login screen at a time (logout and push taps open a new one).
        ActivityUtils.getManager().finish(LoginActivity.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * SwichActivity (a linked account) and the HQ list (a school account) post the chosen account
     * with its token: the screens above close and that account's profile is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchAccount(RefreshMorePeople event) {
        // A login screen already closing starts no new session.
        if (isFinishing()) {
            return;
        }
        // A school account brings its token and user in getChangePeople; otherwise the linked
        // account's token comes from getSwitchPeople.
        NetworkBean.PostToGetTokenRsp school = event.getChangePeople() == null ? null : event.getChangePeople().getUser_info();
        ActivityUtils.getManager().finishUntilEquals(LoginActivity.class);
        // The local database is emptied so the previous account's user row cannot be read back for
        // the new one.
        daoManager.deleteAllData();
        // No name is passed, so saveLogin takes the username from the loaded profile.
        getTeacherProfile(school != null ? school.token : event.getSwitchPeople().getToken(), null, "",
                school == null ? null : school.user);
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        etUsername.setHint(username);
        etPassword.setHint(password);
        etUsername.setText(SharePrefUtils.getString("Properties_Username"));
        etPassword.setText(SharePrefUtils.getString("Properties_password"));
        initAgreement();
        // An agreement given on an earlier start is stored again and told to the location SDK
        // again on this start.
        if (SharePrefUtils.getBoolean("isAgree", false)) {
            agree();
        }
        String token = SharePrefUtils.getString("Properties_token");
        // Both are needed: autoLogin is set only by saveLogin, and the token by the same call.
        if (SharePrefUtils.getBoolean("autoLogin") && !TextUtils.isEmpty(token)) {
            loginByToken(token);
        } else {
            showForm();
        }
    }

    /**
     * Hides the splash and moves the logo and the account area to their login positions.
     */
    private void showForm() {
        img_splash.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams logo = (ViewGroup.MarginLayoutParams) imgLogo.getLayoutParams();
        logo.topMargin = logoLoginMarginTop;
        logo.height = logoHeight;
        imgLogo.setLayoutParams(logo);
        ViewGroup.MarginLayoutParams area = (ViewGroup.MarginLayoutParams) rlAccountArea.getLayoutParams();
        area.topMargin = accountAreaMarginTop;
        rlAccountArea.setLayoutParams(area);
    }

    private void initAgreement() {
        // Builds the agreement line with the two titles as 《title》 links joined by 和.
        SpannableStringBuilder text = new SpannableStringBuilder("登录即代表您同意");
        appendLink(text, R.string.txt_use_agreement, "file:///android_asset/www/yonghu.html");
        text.append("和");
        appendLink(text, R.string.txt_privacy_policy, "file:///android_asset/www/xieyi.html");
        user_xieyi.setText(text);
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        user_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void appendLink(SpannableStringBuilder text, int titleId, final String url) {
        final String title = getString(titleId);
        // The span starts before the opening bracket, so the brackets are part of the link.
        int start = text.length();
        text.append("《").append(title).append("》");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", title);
                openActivity(MainWebActivity.class, bundle);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (loginByMsg) {
                    loginByMsg();
                } else {
                    login();
                }
                break;
            case R.id.text_login_way:
                // Each tap flips the mode: the username and password rows hide while the phone and
                // code rows show, and the label names the other mode.
                loginByMsg = !loginByMsg;
                rlUsername.setVisibility(loginByMsg ? View.GONE : View.VISIBLE);
                rlPassword.setVisibility(loginByMsg ? View.GONE : View.VISIBLE);
                linear_phone.setVisibility(loginByMsg ? View.VISIBLE : View.GONE);
                relative_num.setVisibility(loginByMsg ? View.VISIBLE : View.GONE);
                text_login_way.setText(loginByMsg ? "密码登录" : "验证码登录");
                break;
            case R.id.tv_code:
                chooseAreaCode();
                break;
            case R.id.btn_msg:
                getMsgCode();
                break;
            case R.id.forget_password:
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                intent.putExtra("areacode", defaultCode);
                startActivity(intent);
                break;
            case R.id.btn_add_school:
            case R.id.activity_new_user:
                openActivity(InviteCodeActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * A long press on the login button opens the server address setting.
     */
    boolean longClick(View v) {
        // Always consumes the long press so no normal click follows it.
        openActivity(DebugUrlModifyActivity.class);
        return true;
    }

    private void login() {
        final String name = etUsername.getText().toString().trim();
        final String pwd = etPassword.getText().toString().trim();
        // Both fields are trimmed first, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入" + username);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast(password);
            return;
        }
        // Agreement is recorded only once the input passed the checks.
        agree();
        JsonObject body = new JsonObject();
        body.addProperty("username", name);
        body.addProperty("password", pwd);
        // TokenResponse keeps the typed name and password for getTeacherProfile.
        HttpManager.postNoToken(ApiContainer.SVC_GET_TOKEN, null, body, this, new TokenResponse(name, pwd));
    }

    /**
     * Logging in is agreeing to the policies: stored as "isAgree", and told to the AMap location SDK,
     * whose client refuses to start until the privacy notice was shown and agreed to.
     */
    private void agree() {
        SharePrefUtils.saveBoolean("isAgree", true);
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
    }

    private void loginByMsg() {
        // Spaces are removed, then exactly 11 characters are required; the area code is not
        // checked against it.
        String phone = edit_userphone.getText().toString().replace(" ", "").trim();
        String code = edit_num.getText().toString().replace(" ", "").trim();
        if (phone.length() != 11) {
            showToast(R.string.input_right_telphone);
            return;
        }
        // The code must be non-empty and digits only before it is parsed and sent as a number.
        if (TextUtils.isEmpty(code) || !TextUtils.isDigitsOnly(code)) {
            showToast(R.string.toast_please_type_verification_code);
            return;
        }
        agree();
        JsonObject body = new JsonObject();
        body.addProperty("area_code", defaultCode);
        body.addProperty("phone_number", phone);
        body.addProperty("verification", Integer.parseInt(code));
        // A null name makes TokenResponse take the username from the server's user.
        HttpManager.postNoToken(ApiContainer.MSG_LOGIN, null, body, this, new TokenResponse(null, ""));
    }

    /**
     * The stored token is checked by the server; on success the profile is reloaded, otherwise
     * the form is shown.
     */
    private void loginByToken(final String token) {
        // Set before the request, so the check runs with the stored token.
        GlobalParams.token = token;
        HttpManager.get(ApiContainer.LOGIN_BY_TOKEN, this, new HttpManager.OnResponse<NetworkBean.PostToGetTokenRsp>() {
            @Override
            public NetworkBean.PostToGetTokenRsp analyseResult(String result) {
                return parseToken(result);
            }

            @Override
            public void onSuccess(NetworkBean.PostToGetTokenRsp result) {
                // A token in the answer replaces the stored one; an empty answer keeps the stored
                // token.
                boolean fresh = result != null && !TextUtils.isEmpty(result.token);
                getTeacherProfile(fresh ? result.token : token, SharePrefUtils.getString("Properties_Username"),
                        SharePrefUtils.getString("Properties_password"), result == null ? null : result.user);
            }

            @Override
            public void onFailed(int code, String message, String url) {
                super.onFailed(code, message, url);
                GlobalParams.token = "";
                // Only now does the form take its login layout; until then the splash stays.
                showForm();
            }
        });
    }

    /**
     * Token answers come as {token, user} or wrapped in "response_data".
     */
    private NetworkBean.PostToGetTokenRsp parseToken(String result) {
        // {"response_data":{"token":...}} is unwrapped to the inner object; a non-object
        // response_data leaves the root as it is.
        JsonObject root = new JsonParser().parse(result).getAsJsonObject();
        if (root.has("response_data") && root.get("response_data").isJsonObject()) {
            root = root.getAsJsonObject("response_data");
        }
        return JsonUtils.fromJson(root.toString(), NetworkBean.PostToGetTokenRsp.class);
    }

    /**
     * Shared by both login modes; name is null for the code login and pwd empty.
     */
    private class TokenResponse extends HttpManager.OnResponse<NetworkBean.PostToGetTokenRsp> {
        private final String name;
        private final String pwd;

        TokenResponse(String name, String pwd) {
            this.name = name;
            this.pwd = pwd;
        }

        @Override
        public void onStart() {
            showLoadDialog();
        }

        @Override
        public NetworkBean.PostToGetTokenRsp analyseResult(String result) {
            return parseToken(result);
        }

        @Override
        public void onSuccess(NetworkBean.PostToGetTokenRsp result) {
            // A reply without a token counts as a failed login, not a network error.
            if (result == null || TextUtils.isEmpty(result.token)) {
                showToast("登录失败，请检查账号信息");
                return;
            }
            String userName = name;
            if (userName == null && result.user != null) {
                userName = result.user.getUsername();
            }
            getTeacherProfile(result.token, userName, pwd, result.user);
        }

        @Override
        public void onFailed(int code, String message, String url) {
            super.onFailed(code, message, url);
            // A positive code shows the wrong-credentials message, zero or below the network
            // message.
            showToast(code > 0 ? "用户名或密码错误" : "网络连接失败");
        }

        @Override
        public void onCompleted() {
            cancelLoadDialog();
        }
    }

    private void getTeacherProfile(final String token, final String name, final String pwd,
                                   final NetworkBean.UserInfo user) {
        // The profile request runs with the new token in place.
        GlobalParams.token = token;
        HttpManager.get(ApiContainer.SVC_GET_TEACHER_PROFILE, this, new HttpManager.OnResponse<NetworkBean.GetTeacherProfileRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public NetworkBean.GetTeacherProfileRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, NetworkBean.GetTeacherProfileRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetTeacherProfileRsp profile) {
                // A missing profile or user resets the token and falls back to the form.
                if (profile == null || profile.user == null) {
                    GlobalParams.token = "";
                    showToast("登录失败");
                    showForm();
                    return;
                }
                // An empty name falls back to the profile's username; a null password becomes
                // empty.
                saveLogin(token, TextUtils.isEmpty(name) ? profile.user.username : name, pwd == null ? "" : pwd, user, profile);
            }

            @Override
            public void onFailed(int code, String message, String url) {
                super.onFailed(code, message, url);
                GlobalParams.token = "";
                showToast("登录失败");
                showForm();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }

    /**
     * Stores the session the way logout clears it, saves the user row that
     * DAOManager.queryUserByName reads back and the account's permission flags, then opens the home
     * screen (the HQ list for HQ accounts); the login stays below it for account switches.
     */
    private void saveLogin(String token, String name, String pwd, NetworkBean.UserInfo user,
                           NetworkBean.GetTeacherProfileRsp profile) {
        SharePrefUtils.saveString("Properties_Username", name);
        // The password is stored empty, so the form's password field starts blank on the next
        // launch.
        SharePrefUtils.saveString("Properties_password", "");
        SharePrefUtils.saveString("Properties_token", token);
        // Only the token answers carry a user; on the linked-account switch it is null and the
        // stored Active and Auditing flags stay as they were.
        if (user != null) {
            SharePrefUtils.saveBoolean("Properties_Active", user.isActive());
            SharePrefUtils.saveBoolean("Properties_Auditing", user.isAuditing());
        }
        // On the next start bindFinish tries loginByToken with the token saved above.
        SharePrefUtils.saveBoolean("autoLogin", true);
        SharePrefUtils.saveInt("teacher_id", profile.user.id);
        SharePrefUtils.saveString("nick_name", profile.user.nickname);
        SharePrefUtils.saveBoolean("canpunch", profile.can_punch);
        SharePrefUtils.saveBoolean("canmanagerpunch", profile.can_manage_healthupdate);
        GlobalParams.username = name;
        GlobalParams.password = pwd;
        GlobalParams.token = token;
        try {
            // On SQLException currentUser is not reassigned, and the branch below goes by whatever
            // it already holds.
            daoManager.saveUserAndStudent(profile, name);
            GlobalParams.currentUser = daoManager.queryUserByName(name);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        Intent intent;
        // HQ accounts keep their token as hq_token and open the school list with the HQ name and
        // avatar.
        if (profile.is_hq == 1) {
            SharePrefUtils.saveString("hq_token", token);
            intent = new Intent(this, ListTeamHomeActivity.class);
            intent.putExtra("hq_name", profile.hq_name);
            intent.putExtra("name", profile.name);
            intent.putExtra("avatar", profile.avatar);
        } else if (GlobalParams.currentUser != null) {
            intent = new Intent(this, HomeActivity.class);
            // Extras of a push tap (isNotify, module) go on to the home screen.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
        } else {
            showToast("登录失败");
            showForm();
            return;
        }
        // The chosen screen only starts after the permission flags are saved.
        getPermissions(intent);
    }

    /**
     * Saves the account's permission flags, then opens the screen; an unanswered call grants none.
     */
    private void getPermissions(final Intent intent) {
        HttpManager.get(ApiContainer.MORE_USER_PERMISSIONS, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                for (String[] flag : PERMISSION_FLAGS) {
                    // Plain substring test on the raw reply: a reply containing "course:view" in
                    // quotes sets viewcourse to true.
                    SharePrefUtils.saveBoolean(flag[0], result.contains("\"" + flag[1] + "\""));
                }
                startActivity(intent);
            }

            @Override
            public void onFailed(int code, String message, String url) {
                super.onFailed(code, message, url);
                // A failed call saves every flag as false and still opens the screen.
                onSuccess("");
            }
        });
    }

    private void chooseAreaCode() {
        // An empty list is fetched first; getAreaCode calls back in here once codes arrive, and
        // shows nothing if none come.
        if (GlobalParams.areaCodeList.isEmpty()) {
            getAreaCode();
            return;
        }
        List<String> items = new ArrayList<>();
        for (ShortMsgRsp.AreacodeListBean bean : GlobalParams.areaCodeList) {
            // Each entry reads like "country +86", the stored code without its first two
            // characters.
            items.add(bean.getCountry_cn() + " +" + bean.getArea_code().substring(2));
        }
        OptionsPickerView<String> picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the same list the items were built from, in the same order.
                defaultCode = GlobalParams.areaCodeList.get(options1).getArea_code();
                tv_code.setText("+" + defaultCode.substring(2));
            }
        }).build();
        picker.setPicker(items);
        picker.show();
    }

    private void getAreaCode() {
        HttpManager.getNoToken("/api/shortmessage/area_code/", null, null, this, new HttpManager.OnResponse<List<ShortMsgRsp.AreacodeListBean>>() {
            @Override
            public List<ShortMsgRsp.AreacodeListBean> analyseResult(String data) {
                JsonObject json = new JsonParser().parse(data).getAsJsonObject();
                // Only status 1 yields codes; any other status gives null, which onSuccess
                // ignores.
                if (json.has("status") && json.get("status").getAsInt() == 1) {
                    return Arrays.asList(JsonUtils.fromJson(json.get("areacode_list").getAsJsonArray(), ShortMsgRsp.AreacodeListBean[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<ShortMsgRsp.AreacodeListBean> result) {
                if (result != null && !result.isEmpty()) {
                    // Codes are appended to the shared list, so later calls reuse them without
                    // fetching.
                    GlobalParams.areaCodeList.addAll(result);
                    chooseAreaCode();
                }
            }
        });
    }

    private void getMsgCode() {
        String phone = edit_userphone.getText().toString().replace(" ", "").trim();
        if (phone.length() != 11) {
            showToast(R.string.input_right_telphone);
            return;
        }
        // The button stays disabled for 60 seconds, showing the seconds left each tick, whatever
        // the request returns.
        btn_msg.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_msg.setText(getString(R.string.send_sms, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                btn_msg.setEnabled(true);
                btn_msg.setText(R.string.get_msg_code);
            }
        }.start();
        JsonObject body = new JsonObject();
        // sms_type 0 is the password reset and 1 the phone binding; 2 asks for a login code.
        body.addProperty("sms_type", 2);
        body.addProperty("area_code", defaultCode);
        body.addProperty("phone_number", phone);
        HttpManager.postNoToken(ApiContainer.MSG_GET_PHONE_NSG, null, body, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public Integer analyseResult(String result) {
                JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                // A reply without status_code counts as 1; only status 0 shows the failure toast.
                return json.has("status_code") ? json.get("status_code").getAsInt() : 1;
            }

            @Override
            public void onSuccess(Integer statusCode) {
                if (statusCode == 0) {
                    showToast(R.string.get_msg_code_failed);
                }
            }

            @Override
            public void onFailed(int code, String message, String url) {
                super.onFailed(code, message, url);
                showToast(R.string.get_msg_code_failed);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
