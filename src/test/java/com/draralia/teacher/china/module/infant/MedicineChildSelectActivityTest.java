/*
 * Exercises the teacher's medication flow under Robolectric at a 360x640 dp screen. A medication
 * push is broadcast and its notification's content intent is sent. The test checks that this opens
 * the request list, that a child's row leads to request 61, and that the dose screen submits a
 * record. openDose walks that shared path and returns with the first verifying teacher already
 * picked. Each test then only sets the note or registers a reply before submitting. Results are
 * read from the POST bodies that TestSupport.sent returns, not from the screens.
 */
package com.draralia.teacher.china.module.infant;

import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.message.receiver.PushMessageReceiver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The "medication" push -> parents' requests per class -> a dose recorded with its verifying teacher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MedicineChildSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        // reset runs before grant, so each test starts from the same state and the permissions
        // granted for it are not cleared by the reset.
        TestSupport.reset();
        TestSupport.grant();
    }

    @After
    public void tearDown() {
        // Closes the screens the test opened, so none of them reach the next test.
        TestSupport.closeAll();
    }

    @Test
    public void recordADose() throws Exception {
        MedicationActivity dose = openDose();
        dose.edt_teacher_note.setText("已按时服用");
        TestSupport.clickText(dose.title_bar, dose.getString(R.string.txt_medication_submit));
        // The final 0 asks for the first POST to this path. Its body carries the teacher chosen by
        // pick(0) in openDose, expected as id 7, together with the note typed above.
        JsonObject body = sent("POST", "/api/medication/medication_record/61/teacher_add_record/", 0);
        assertEquals(7, body.get("verified_teacher_id").getAsInt());
        assertEquals("已按时服用", body.get("teacher_note").getAsString());
    }

    @Test
    public void rejectedDoseKeepsTheScreenOpen() throws Exception {
        JsonObject rejected = new JsonObject();
        rejected.addProperty("status", 0);
        // The status 0 reply is registered before openDose runs, so it is in place when the submit
        // below posts to this path.
        TestSupport.docs().add("POST /api/medication/medication_record/61/teacher_add_record/", rejected);
        MedicationActivity dose = openDose();
        TestSupport.clickText(dose.title_bar, dose.getString(R.string.txt_medication_submit));
        // Checking that the POST was sent shows the screen stayed open after a reply, not because
        // nothing was submitted.
        sent("POST", "/api/medication/medication_record/61/teacher_add_record/", 0);
        TestSupport.quiet();
        // With a status 0 reply the dose screen must not start finishing, so the teacher can
        // retry.
        assertFalse(dose.isFinishing());
    }

    /** The dose screen of request 61, opened from the push, with the first verifying teacher picked. */
    private static MedicationActivity openDose() throws Exception {
        TestSupport.loginToHome();
        Application app = RuntimeEnvironment.getApplication();
        // The empty loop drains every activity the login queued. Without it, the
        // getNextStartedActivity call after the notification could return a login screen instead
        // of the request list.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the login started
        }
        // A "medication" push as the JPush stand-in broadcasts it; the teacher taps its notification.
        new PushMessageReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.ALERT", "王小刚的家长提交了用药申请")
                .putExtra("cn.jpush.android.EXTRA", "{\"notifcation_type\":\"medication\",\"from\":\"medication\"}"));
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification the shadow manager holds and fires its PendingIntent, as a
        // tap on it would.
        shadowOf(notices).getAllNotifications().get(0).contentIntent.send();
        // waitFor polls until the lambda returns a non-null started intent.
        Intent started = TestSupport.waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MedicineChildSelectActivity.class.getName(), started.getComponent().getClassName());
        MedicineChildSelectActivity requests = open(MedicineChildSelectActivity.class, started);
        View row = TestSupport.row(requests.exLvChild, "王小刚");
        // The click goes through the list with the row's own position, so the adapter's normal
        // click path builds the next intent.
        requests.exLvChild.performItemClick(row, requests.exLvChild.getPositionForView(row), 0);
        Intent intent = TestSupport.nextScreen(requests);
        // Request 61 is the id used in the submit path the tests check.
        assertEquals(61, intent.getIntExtra("id", 0));
        MedicationActivity dose = open(MedicationActivity.class, intent);
        TestSupport.waitShown(dose, "发烧时服用");
        // The medicine text is awaited first, so settle and the touch below act on a screen
        // already filled from the server.
        TestSupport.settle();

        TestSupport.scrollAndTouch(dose.relative_select);
        // Picks the first entry of the teacher picker that relative_select opened.
        TestSupport.pick(0);
        return dose;
    }
}
