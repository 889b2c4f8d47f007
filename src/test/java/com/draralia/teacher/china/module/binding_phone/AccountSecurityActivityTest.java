/*
 * Reaches the phone binding screen the way a user does: login, the More tab's settings row, then
 * settings' binding-phone row. The screen is built from the intent that settings started. Tests
 * fill fields by id and check the short-message POSTs the helper records. A full bind sends a
 * code, posts the bind, reveals the password panel and closes after confirming. A seven-digit
 * number sends no bind request. An empty area-code list leaves the shown code unchanged.
 */
package com.draralia.teacher.china.module.binding_phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.profile.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bind my phone from the settings screen, then set a password. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    /**
     * Built again by each setUp from the intent that settings started.
     */
    private AccountSecurityActivity bind;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        HomeActivity home = TestSupport.loginToHome();
        Intent intent = TestSupport.moreRow(home, R.string.attendance_sign_permission_setting);
        // The settings screen is built from the row's intent rather than started by Home.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        TestSupport.click(settings.findViewById(R.id.rl_binding_phone));
        Intent next = TestSupport.nextStarted(settings);
        // Setup fails here if the binding-phone row starts any other screen.
        assertEquals(AccountSecurityActivity.class.getName(), next.getComponent().getClassName());
        bind = Robolectric.buildActivity(AccountSecurityActivity.class, next).setup().get();
    }

    @Test
    public void bindPhoneThenSetPasswordClosesTheScreen() throws Exception {
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13800000000");
        TestSupport.click(bind.findViewById(R.id.btn_get_msg));
        // Waits until a send request naming the number is recorded, before the code is typed and
        // next is tapped.
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/shortmessage/send_short_message/").toString().contains("13800000000"));
        ((EditText) bind.findViewById(R.id.edit_verification_code)).setText("1234");
        TestSupport.click(bind.findViewById(R.id.btn_next));
        // The password panel appears only after next is tapped; the bind POST for the number is
        // checked after it shows.
        TestSupport.waitFor(() -> bind.findViewById(R.id.linear_reset_pwd).getVisibility() == View.VISIBLE);
        assertTrue(TestSupport.requests("POST", "/api/shortmessage/bind_phone/").toString().contains("13800000000"));

        ((EditText) bind.findViewById(R.id.edit_pwd)).setText("abc12345");
        ((EditText) bind.findViewById(R.id.edit_confirpwd)).setText("abc12345");
        TestSupport.click(bind.findViewById(R.id.btn_confirm));
        TestSupport.waitFor(() -> bind.isFinishing());
    }

    @Test
    public void shortPhoneNumberSendsNothing() throws Exception {
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("1380000");
        ((EditText) bind.findViewById(R.id.edit_verification_code)).setText("1234");
        // The counts before and after are compared instead of expecting zero, so bind requests
        // recorded before the tap do not matter.
        int before = TestSupport.requests("POST", "/api/shortmessage/bind_phone/").size();
        TestSupport.click(bind.findViewById(R.id.btn_next));
        // quiet runs before the recount, so a request the tap might queue has its chance to be
        // recorded.
        TestSupport.quiet();
        assertEquals(before, TestSupport.requests("POST", "/api/shortmessage/bind_phone/").size());
    }

    /** Area codes not loaded: confirming the empty picker keeps the screen and its code. */
    @Test
    public void areaCodePickerWithoutCodesKeepsTheScreen() throws Exception {
        // Empties the area-code list the picker reads, so the picker has no codes when it opens.
        GlobalParams.areaCodeList.clear();
        String code = ((TextView) bind.findViewById(R.id.tv_select_code)).getText().toString();
        TestSupport.click(bind.findViewById(R.id.tv_select_code));
        // Confirms position 0 in a picker that has no entries; the shown code must stay what it
        // was before.
        TestSupport.pick(0);
        assertEquals(code, ((TextView) bind.findViewById(R.id.tv_select_code)).getText().toString());
    }
}
