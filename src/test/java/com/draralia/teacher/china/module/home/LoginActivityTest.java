package com.draralia.teacher.china.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** A2: log in with user name and password, then the home screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void loginWithPasswordOpensHomeAndKeepsTheSession() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUsername.setText("teacher");
        login.etPassword.setText("teacher123");
        TestSupport.click(login.findViewById(R.id.btn_login));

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

        TestSupport.waitFor(() -> TestSupport.requests("POST", "/jwt-token-auth/").size() > 0
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SharePrefUtils.getString("Properties_token"));
    }
}
