/*
 * Exercises the My attendance screen and the More tab's interest-class list after a login, with
 * fine and coarse location granted and the thermometer binder wired by
 * AttendanceActivityTest.bindThermometer. Most tests build EmplyeeAttenanceActivity from the
 * intent that Home's menu returns, then tap controls and check which screen starts or which GET
 * goes out. One test builds an EditDialog by hand to check that its submit button hands the typed
 * text to its listener. All tests run at the 360 by 640 dp screen size set in @Config.
 */
package com.draralia.teacher.china.module.attendance;

import static com.draralia.teacher.china.TestSupport.next;
import static com.draralia.teacher.china.TestSupport.sent;

import android.Manifest;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.attendance.interset.IntersetAttendanceActivity;
import com.draralia.teacher.china.module.calendar.CalendarAddActivity;
import com.draralia.teacher.china.module.attendance.locationattendance.EmplyeeAttenanceActivity;
import com.draralia.teacher.china.module.attendance.locationattendance.MyAttendanceRuleActivity;
import com.draralia.teacher.china.module.attendance.locationattendance.SignInActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.leave.NewAddLeave2ActivityTest;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.EditDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My attendance from Home's panel, its punch and statistics screens; interest classes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EmplyeeAttenanceActivityTest {

    /**
     * Logged in again in each setUp; the tests take their menu intents and More-tab rows from it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Reuses the attendance test's hookup, so when these screens bind the thermometer service
        // they receive that service's binder.
        AttendanceActivityTest.bindThermometer();
        home = TestSupport.loginToHome();
    }

    /** The calendar loads; the punch screen starts; statistics open and load. */
    @Test
    public void myAttendanceOpensPunchAndStatistics() throws Exception {
        Intent intent = TestSupport.homeMenu(home, R.string.my_attendance_sign);
        // The flag is saved before the screen below is created; the other tests here do not set
        // it.
        SharePrefUtils.saveBoolean("canpunch", true); // the sign-in entry shows for a teacher who may punch
        // The intent only names the screen. Robolectric's setup() then runs the create, start and
        // resume steps on it.
        EmplyeeAttenanceActivity mine = Robolectric.buildActivity(EmplyeeAttenanceActivity.class, intent).setup().get();
        sent("GET", "/api/app/teacher_attendance/attendance_calendar/");
        // The punch screen is checked only by the class name of the started intent; it is never
        // opened here.
        TestSupport.scrollAndTouch(mine.findViewById(R.id.tv_agree));
        org.junit.Assert.assertEquals(SignInActivity.class.getName(), TestSupport.nextStarted(mine).getComponent().getClassName());
        TestSupport.scrollAndTouch(mine.findViewById(R.id.tv_refuse_detail));
        // next opens the rule and statistics screen, and the statistics GET is checked only after
        // it is open.
        next(mine, MyAttendanceRuleActivity.class);
        sent("GET", "/api/app/teacher_attendance/teacher_attendance_statistics/");
    }

    /** The add button offers the loaded event types and opens the add screen; the log tab loads the logs. */
    @Test
    public void addButtonOffersEventTypesAndLogTabLoadsLogs() throws Exception {
        Intent intent = TestSupport.homeMenu(home, R.string.my_attendance_sign);
        EmplyeeAttenanceActivity mine = Robolectric.buildActivity(EmplyeeAttenanceActivity.class, intent).setup().get();
        // The lambda returns null while the latest dialog's grid is still empty, and returns the
        // grid once it holds event types. Each call taps the add button again and reads the most
        // recent dialog.
        RecyclerView types = TestSupport.waitFor(() -> {
            TestSupport.scrollAndTouch(mine.findViewById(R.id.bt_calendar_add_act));
            RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
            return grid.getAdapter().getItemCount() > 0 ? grid : null;
        });
        // The school-activity type is picked by its shown label, which is read from resources so
        // the match follows the active locale.
        TestSupport.tap(types, mine.getString(R.string.calendar_school_activity));
        assertEquals(CalendarAddActivity.class.getName(), TestSupport.nextStarted(mine).getComponent().getClassName());
        // Switching to the log tab is what triggers the centre log GET checked next.
        TestSupport.scrollAndTouch(mine.findViewById(R.id.rb_log));
        sent("GET", "/api/calendarevent/centerlog/");
    }

    /** My attendance's log entry box (EditDialog with setSubmitButton) hands the typed text to its listener on submit. */
    @Test
    public void logEntryDialogSubmitsTheTypedText() throws Exception {
        Intent intent = TestSupport.homeMenu(home, R.string.my_attendance_sign);
        EmplyeeAttenanceActivity mine = Robolectric.buildActivity(EmplyeeAttenanceActivity.class, intent).setup().get();
        // A one-element array lets the anonymous listener store the text, since it can capture
        // only effectively final locals.
        final String[] submitted = new String[1];
        EditDialog dialog = new EditDialog.Builder(mine).setSubmitButton(R.string.submit, new DialogClickListener() {
            @Override
            public void onClick(Dialog d, String content) {
                submitted[0] = content;
                d.dismiss();
            }
        }).create();
        // The dialog is shown before the test types into its field and taps submit.
        dialog.show();
        ((EditText) dialog.findViewById(R.id.edit_calendar)).setText("今天户外活动");
        TestSupport.scrollAndTouch(dialog.findViewById(R.id.bt_submit_calendar));
        // If the listener never ran, submitted[0] stays null and this assertion fails.
        assertEquals("今天户外活动", submitted[0]);
    }

    /** The More tab's interest-class row opens the class list and loads it. */
    @Test
    public void interestClassAttendanceLoads() throws Exception {
        // Opens the list through the More tab row with this label, then checks that the class list
        // was requested.
        NewAddLeave2ActivityTest.open(home, IntersetAttendanceActivity.class, R.string.menu_interest_attendance);
        sent("GET", "/api/enrichment/app/attendance2/klass_list/");
    }
}
