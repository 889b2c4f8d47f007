/*
 * Drives the login screen and the screens it opens through Robolectric on a 360x640dp
 * configuration, and checks both which screen is started next and what the app recorded. The
 * recorded state is the requests captured by TestSupport, the token stored through SharePrefUtils
 * and the signed-in user in GlobalParams. Each test builds its own LoginActivity after setUp has
 * run TestSupport.reset and granted the storage and camera permissions. Each follow-on screen is
 * built from the Intent its predecessor started, so one step's extras become the next screen's
 * input. TestSupport.waitFor polls until asynchronous answers appear in the UI or in the request
 * log.
 */
package com.draralia.teacher.china.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.binding_phone.ForgetPwdActivity;
import com.draralia.teacher.china.module.home.teacherInvite.AddSchoolActivity;
import com.draralia.teacher.china.module.home.teacherInvite.CommittedActivity;
import com.draralia.teacher.china.module.home.teacherInvite.InviteCodeActivity;
import com.draralia.teacher.china.util.SharePrefUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Start with a stored session, log in, forgotten password, join a school, server address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LoginActivityTest {

    /**
     * Runs before every test; the permissions are granted on the application's shadow, so screens
     * that check them at runtime find them granted.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void loginWithPasswordOpensHomeAndKeepsTheSession() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the fields are filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUsername.setText("teacher");
        login.etPassword.setText("teacher123");
        TestSupport.click(login.findViewById(R.id.btn_login));

        // A successful login must show up in three places: the screen started next, the token kept
        // in shared preferences and the user name held in GlobalParams.
        Intent next = TestSupport.nextStarted(login);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("example-teacher-token", SharePrefUtils.getString("Properties_token"));
        assertEquals("teacher", GlobalParams.currentUser.getUserName());
    }

    @Test
    public void wrongPasswordStaysOnTheForm() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUsername.setText("teacher");
        login.etPassword.setText("wrong");
        TestSupport.click(login.findViewById(R.id.btn_login));

        // Waits until the login POST has been recorded and the latest dialog is no longer showing,
        // so the assertions below run only after the rejected answer has been handled.
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/jwt-token-auth/").size() > 0
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // A rejected login must neither leave the form nor store a token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SharePrefUtils.getString("Properties_token"));
    }

    /** A stored token skips the form: the app checks it and opens the home screen. */
    @Test
    public void storedSessionOpensHomeWithoutTheForm() throws Exception {
        TestSupport.loginToHome();
        // Clearing the in-memory user and token leaves only what loginToHome stored, so the new
        // LoginActivity can reach home only through the stored session.
        GlobalParams.currentUser = null;
        GlobalParams.token = null;
        // The count is taken before the second launch so the check is relative: if loginToHome
        // made 1 user-info request, exactly 2 must be recorded afterwards, one for checking the
        // stored token.
        int checks = TestSupport.requests("GET", "/api/shortmessage/userinfomations/").size();

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        HomeActivityTest.assertStarted(again, HomeActivity.class);
        assertEquals(checks + 1, TestSupport.requests("GET", "/api/shortmessage/userinfomations/").size());
        assertEquals("teacher", GlobalParams.currentUser.getUserName());
    }

    /** Forgot password by phone: SMS code, check it, set the new password. */
    @Test
    public void resetForgottenPasswordByPhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.click(login.findViewById(R.id.forget_password));
        Intent intent = HomeActivityTest.assertStarted(login, ForgetPwdActivity.class);
        // The forgotten-password screen receives its area code as an extra from the login screen.
        assertEquals("0086", intent.getStringExtra("areacode"));

        final ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        ((EditText) forget.findViewById(R.id.edit_phone)).setText("13800000000");
        // The code is typed only after the send click, and the wait on the SMS request keeps the
        // next step from running before that message was sent.
        TestSupport.click(forget.findViewById(R.id.btn_get_msg));
        ((EditText) forget.findViewById(R.id.edit_code)).setText("1234");
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/shortmessage/send_short_message/").size() > 0);
        TestSupport.click(forget.findViewById(R.id.btn_next));
        // The password fields are only filled once the code check has revealed the change-password
        // section.
        TestSupport.waitFor(() -> forget.findViewById(R.id.linear_change_pwd).getVisibility() == View.VISIBLE);
        ((EditText) forget.findViewById(R.id.edit_pwd)).setText("newpass1");
        ((EditText) forget.findViewById(R.id.edit_confirpwd)).setText("newpass1");
        TestSupport.click(forget.findViewById(R.id.btn_confirm));
        TestSupport.waitFor(() -> forget.findViewById(R.id.linear_ok).getVisibility() == View.VISIBLE);
        // Only the newest reset request is inspected; its header must use the jwt scheme with the
        // reset token, and its body is recorded as a string, so it is parsed again to read
        // password_one.
        JsonObject reset = last(TestSupport.requests("POST", "/api/shortmessage/rest_password/"));
        assertEquals("jwt reset-token", reset.getAsJsonObject("headers").get("Authorization").getAsString());
        assertEquals("newpass1", new JsonParser().parse(reset.get("body").getAsString()).getAsJsonObject()
                .get("password_one").getAsString());
    }

    /** Join a school: the invite code is checked, the form opens with the school, is sent with a class and shows as submitted. */
    @Test
    public void inviteCodeOpensTheSchoolForm() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View join = login.findViewById(R.id.btn_add_school);
        // The join button is reached with scrollAndTouch rather than a plain click.
        TestSupport.scrollAndTouch(join);
        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class,
                HomeActivityTest.assertStarted(login, InviteCodeActivity.class)).setup().get();
        ((EditText) invite.findViewById(R.id.et_invite_code)).setText("SUN001");
        TestSupport.click(invite.findViewById(R.id.btn_next));
        Intent form = HomeActivityTest.assertStarted(invite, AddSchoolActivity.class);
        assertEquals("上海市阳光路1号", form.getStringExtra("address"));
        // The invite code reaches the server as a query parameter of the school lookup, and the
        // school's address comes back to the form as an Intent extra.
        assertTrue(last(TestSupport.requests("GET", "/api/staffs/center_info/")).get("query").getAsString()
                .contains("code=SUN001"));

        AddSchoolActivity school = TestSupport.open(AddSchoolActivity.class, form);
        TestSupport.settle(); // the class list, asked for without a token
        ((EditText) school.findViewById(R.id.name)).setText("王老师");
        ((EditText) school.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) school.findViewById(R.id.et_sms)).setText("1234");
        ((EditText) school.findViewById(R.id.et_password)).setText("wang123");
        ((EditText) school.findViewById(R.id.et_ag_password)).setText("wang123");
        TestSupport.click(school.findViewById(R.id.rl_class));
        // pick(0) chooses the first entry of the class list, which is sent to the server as klass
        // 1.
        TestSupport.pick(0);
        TestSupport.click(school.findViewById(R.id.tv_commit));
        CommittedActivity committed = TestSupport.next(school, CommittedActivity.class);
        assertEquals(1, TestSupport.sent("POST", "/api/staffs/teacher/application/").get("klass").getAsInt());
        List<String> shown = TestSupport.shownTexts(committed.getWindow().getDecorView());
        // The list of shown texts is the failure message, so a failing run prints everything the
        // submitted screen displayed.
        assertTrue(shown.toString(), shown.contains("申请已提交，请等待审核") && shown.contains("用户名：13900000001"));
    }

    /** A long press on the login button opens the server address setting, which saves it. */
    @Test
    public void longPressSetsTheServerAddress() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The server-address screen is reached only through a long press on the login button, not
        // through a normal click.
        login.findViewById(R.id.btn_login).performLongClick();
        DebugUrlModifyActivity debug = Robolectric.buildActivity(DebugUrlModifyActivity.class,
                HomeActivityTest.assertStarted(login, DebugUrlModifyActivity.class)).setup().get();
        debug.editUrl.setText("https://school.example.com/");
        TestSupport.click(debug.findViewById(R.id.btn_save_url));
        // The saved address is normalized: the https scheme becomes http and the trailing slash is
        // dropped.
        assertEquals("http://school.example.com", SharePrefUtils.getString("debugUrlKey"));
        assertTrue(debug.isFinishing());
    }

    /**
     * Returns the most recent recorded request; an empty array makes get(-1) throw instead of
     * returning null.
     */
    private static JsonObject last(JsonArray requests) {
        return requests.get(requests.size() - 1).getAsJsonObject();
    }
}
