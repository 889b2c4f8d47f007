/*
 * Robolectric tests that log in, reach the settings screen through a More-tab row, and drive the
 * screens its rows open. Each test checks one of three things: the intent a row starts, the
 * requests recorded against the stubbed server, or the values stored through SharePrefUtils. setUp
 * builds a fresh SettingActivity from the intent the home row produced, so every test starts from
 * the same screen state. tap is the shared step: it clicks a row and hands back the intent that
 * click started, for asserting on or for building the next activity.
 */
package com.draralia.teacher.china.module.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.binding_phone.AccountSecurityActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.record.EntryFaceActivity;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The account settings screen the More tab opens, and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingActivityTest {

    /**
     * Rebuilt in setUp before every test; tap and the tests all act on this instance.
     */
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        // Reset runs first so state left by an earlier test cannot leak in, and grant runs before
        // loginToHome so Home's first-start prompt does not become the next started screen.
        TestSupport.reset();
        TestSupport.grant();
        HomeActivity home = TestSupport.loginToHome();
        Intent intent = TestSupport.moreRow(home, R.string.attendance_sign_permission_setting);
        // Fails early if the row with this label stops leading to SettingActivity, instead of
        // failing later inside a test.
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist when
        // tests look them up.
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /**
     * Returns the intent the click started; it fails or returns null if the row started nothing,
     * depending on nextStarted.
     */
    private Intent tap(int rowId) throws Exception {
        TestSupport.click(settings.findViewById(rowId));
        return TestSupport.nextStarted(settings);
    }

    @Test
    public void showsTheAttendanceQrCodeFromTheServer() throws Exception {
        // The stored QR code only equals this string once the server answer has been fetched and
        // saved, so this waits for that load.
        TestSupport.waitFor(() -> "staff-attendance-1".equals(SharePrefUtils.getString("attendance_qrcode")));
        // The phone-binding row below the code is still reached: scrolled to, then tapped where it is drawn.
        TestSupport.frames();
        View bind = settings.findViewById(R.id.rl_binding_phone);
        TestSupport.scrollAndTouch(bind);
        assertEquals(AccountSecurityActivity.class.getName(), TestSupport.nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void editFirstNamePatchesTheAccount() throws Exception {
        // Passing the row's own intent gives the edit screen whatever extras the settings row put
        // in.
        Intent intent = tap(R.id.rl_first_name);
        ChangeUserInfoActivity edit = Robolectric.buildActivity(ChangeUserInfoActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_profile_info)).setText("小芳");
        TestSupport.click(edit.findViewById(R.id.ib_right_func));
        TestSupport.waitFor(() -> TestSupport.requests("PATCH", "/api/account/").toString().contains("小芳"));
        // The screen closes only after the PATCH carrying the new name has been sent.
        TestSupport.waitFor(() -> edit.isFinishing());
    }

    @Test
    public void changePasswordChecksTheFieldsThenPosts() throws Exception {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                tap(R.id.rl_modify_password)).setup().get();
        ((EditText) change.findViewById(R.id.tv_old_password)).setText("teacher123");
        ((EditText) change.findViewById(R.id.tv_new_password)).setText("new12345");
        ((EditText) change.findViewById(R.id.tv_confirm_password)).setText("other123");
        // The POST count is taken before the save so that the later comparison sees only requests
        // from this tap.
        int before = TestSupport.requests("POST", "/api/staff_reset_password/").size();
        TestSupport.click(change.findViewById(R.id.save_commit));
        // Lets pending work finish, so that a request sent late would still be counted before the
        // comparison.
        TestSupport.quiet();
        // The new and confirm fields differ ("new12345" against "other123"), so the save must send
        // nothing and the count stays equal.
        assertEquals(before, TestSupport.requests("POST", "/api/staff_reset_password/").size());

        ((EditText) change.findViewById(R.id.tv_confirm_password)).setText("new12345");
        TestSupport.click(change.findViewById(R.id.save_commit));
        TestSupport.waitFor(() -> change.isFinishing());
        // With both fields now "new12345", the POST body must carry the new password.
        assertTrue(TestSupport.requests("POST", "/api/staff_reset_password/").toString().contains("new12345"));
    }

    @Test
    public void turningNotificationsOffAsksFirst() throws Exception {
        CheckBox notify = settings.findViewById(R.id.cb_notification);
        // Unchecking does not switch notifications off directly; it opens a confirmation dialog.
        notify.setChecked(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button keeps notifications on, so the box must return to checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> notify.isChecked());

        notify.setChecked(false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The default of true means this wait only ends once false has actually been written,
        // after the negative button.
        TestSupport.waitFor(() -> !SharePrefUtils.getBoolean("enableNotification", true));
        assertFalse(notify.isChecked());
    }

    @Test
    public void faceRowOpensTeacherFaceEntry() throws Exception {
        Intent intent = tap(R.id.rl_face);
        assertEquals(EntryFaceActivity.class.getName(), intent.getComponent().getClassName());
        // The default of false makes a missing extra fail the test.
        assertTrue(intent.getBooleanExtra("teacher_face", false));
    }

    @Test
    public void faceListWithAnErrorStatusAfterEnrolmentKeepsTheScreen() throws Exception {
        // The face-list GET is stubbed to answer with an error status before the entry screen
        // opens.
        TestSupport.docs().add("GET /api/zhaji/faces/", new JsonParser().parse("{\"status\": 1, \"msg\": \"暂无人脸\"}"));
        EntryFaceActivity face = TestSupport.open(EntryFaceActivity.class, tap(R.id.rl_face));
        TestSupport.click(face.findViewById(R.id.img_face));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo));
        // A real 8×8 JPEG is written, so the Uri returned as the picked photo points to an image
        // that can be decoded.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = shadowOf(face).getNextStartedActivityForResult().intent;
        // Answers the picker the face screen started for a result with RESULT_OK and the file's
        // Uri, as a gallery would.
        shadowOf(face).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Exactly one face-list request must follow the enrolment.
        TestSupport.waitFor(() -> TestSupport.count("GET", "/api/zhaji/faces/") == 1);
        TestSupport.settle();
        // After the error answer has been handled, the settings screen underneath must still be
        // open.
        assertFalse(settings.isFinishing());
    }
}
