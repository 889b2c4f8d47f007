/*
 * Checks the health check-in screens reached from the Home panel's epidemic entry, for a class
 * teacher and for a manager. Each test logs in fresh in setUp. The private open helper then taps
 * the panel entry and builds whichever screen that entry started; the manager test saves its flag
 * first so the entry leads to the screen it expects. The tests act on list rows and buttons and
 * check the recorded requests, the toast shown and the intents started next.
 */
package com.draralia.teacher.china.module.health_attendance;

import static com.draralia.teacher.china.TestSupport.next;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.epidemic_clock.DailyEpidemicActivity;
import com.draralia.teacher.china.module.epidemic_clock.StudentDailyInfoActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The health check-in screens the Home panel's epidemic entry opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChildHealthAttendanceActivityTest {

    /**
     * The logged-in home screen that open starts from; set anew by each setUp.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        home = TestSupport.loginToHome();
    }

    /** A class teacher submits the class report, reminds guardians and opens a child's report. */
    @Test
    public void classCheckInsRemindAndReport() throws Exception {
        ChildHealthAttendanceActivity screen = open(ChildHealthAttendanceActivity.class);
        // Waits until the class list shows a student, so the report button acts on loaded data.
        TestSupport.row(screen.findViewById(R.id.rv_approval), "李小明");
        TestSupport.click(screen.findViewById(R.id.tv_refuse_detail));
        assertEquals("1", sent("POST", "/api/healthupdate/app/submit_klass_report/").get("klass_id").getAsString());
        // Switching to the processed tab changes what the same button id does: on the first tab it
        // submits the class report, here it sends the guardian reminder.
        TestSupport.click(screen.findViewById(R.id.tv_processed));
        TestSupport.row(screen.findViewById(R.id.rv_approval), "张小红");
        TestSupport.click(screen.findViewById(R.id.tv_refuse_detail));
        sent("POST", "/api/healthupdate/app/remind_guardians/");

        // Back on the pending tab, tapping a student row must start that child's daily info
        // screen.
        TestSupport.click(screen.findViewById(R.id.tv_pending));
        TestSupport.click(TestSupport.row(screen.findViewById(R.id.rv_approval), "李小明"));
        assertEquals(StudentDailyInfoActivity.class.getName(), TestSupport.nextStarted(screen).getComponent().getClassName());
    }

    /** A manager reports the school safe, reminds staff; "my health" opens first registration. */
    @Test
    public void managerReportsSafeAndRegisters() throws Exception {
        // Saved before open, so the epidemic entry leads to the all-classes manager screen this
        // test asserts.
        SharePrefUtils.saveBoolean("canmanagerpunch", true);
        ALLHealthAttenanceActivity all = open(ALLHealthAttenanceActivity.class);
        TestSupport.row(all.findViewById(R.id.rv_data), "小一班");
        TestSupport.click(all.findViewById(R.id.tv_refuse_detail));
        sent("POST", "/api/healthupdate/app/submit_center_report/");
        // The submit counts as done once the latest toast equals the success string resource;
        // waitFor keeps checking until it does.
        TestSupport.waitFor(() -> all.getString(R.string.health_sus).equals(ShadowToast.getTextOfLatestToast()));

        // the staff entry under the class list: scrolled to, then tapped where the window draws it
        View staffEntry = all.findViewById(R.id.teacher_detail);
        // Forces a fresh layout so the entry's position is current before it is scrolled to and
        // touched.
        staffEntry.requestLayout();
        TestSupport.scrollAndTouch(staffEntry);
        TeacherHealthAttendanceActivity staff = next(all, TeacherHealthAttendanceActivity.class);
        TestSupport.click(staff.findViewById(R.id.tv_processed));
        TestSupport.row(staff.findViewById(R.id.rv_approval), "刘老师");
        TestSupport.click(staff.findViewById(R.id.tv_refuse_detail));
        sent("POST", "/api/healthupdate/app/remind_teachers/");
        // Its answer is handled here, not in a later test whose app no longer has this screen.
        TestSupport.settle();

        // The manager's own entry must start the daily epidemic screen in add mode: isAdd is true,
        // and false is only the fallback for a missing extra.
        TestSupport.click(text(all, all.getString(R.string.health_my_attenance)));
        Intent mine = TestSupport.nextStarted(all);
        assertEquals(DailyEpidemicActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(true, mine.getBooleanExtra("isAdd", false));
    }

    /** Taps the epidemic entry of Home's panel and opens the screen it starts. */
    private <T extends android.app.Activity> T open(Class<T> screen) throws Exception {
        Intent intent = TestSupport.homeMenu(home, R.string.string_yiqing_title);
        // If the intent the panel entry produced names no component, the next started screen is
        // taken instead.
        if (intent.getComponent() == null) {
            intent = TestSupport.nextScreen(home);
        }
        // Fails early when the entry led to a different screen than the caller asked for.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen has its views ready.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
