/*
 * Covers the shift-change flow: the application form, the history list, and the approval screen
 * where a target teacher answers a request. setUp resets and logs in once per test, and tearDown
 * closes all opened screens so the next test does not inherit them. Requests are checked with a
 * pair of calls: count records how many calls a path has had before an action, and sent reads the
 * body recorded after that count.
 */
package com.draralia.teacher.china.module.change_work;

import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.nextScreen;
import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.pick;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.change_work.manage.ChangeWorkApprovalActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Apply for a shift change (My attendance), follow it, review it (announcement). */
@RunWith(RobolectricTestRunner.class)
public class ChangeWorkActivityTest {

    /**
     * The logged-in home screen, used only as the Context for each Intent.
     */
    private HomeActivity home;

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        home = TestSupport.loginToHome();
    }

    @Test
    public void changeWithAnotherTeacherIsSent() throws Exception {
        ChangeWorkActivity form = open(ChangeWorkActivity.class, new Intent(home, ChangeWorkActivity.class));
        // The wait is for the teacher-list GET before the picker is used, so that pick(0) does not
        // run against a list that has not loaded.
        TestSupport.await(() -> TestSupport.requests("GET", "/api/app/teacher_attendance/teacher_list/").size() > 0);
        TestSupport.quiet();
        // The dates are written into the fields directly rather than through date pickers. After
        // the click on the end-time row, pick(0) takes the first entry, and the assertion expects
        // that entry in tvPeople.
        form.tvStartTime.setText("2026-12-21");
        form.tvEndTime.setText("2026-12-22");
        TestSupport.click(form.findViewById(R.id.relative_end_time));
        pick(0);
        assertEquals("the teacher herself is not offered", "赵老师", form.tvPeople.getText().toString());
        form.editLeaveReaseon.setText("家里有事");
        // before is the number of create calls made so far. sent then returns the body of the call
        // recorded after them.
        int before = count("POST", "/api/app/teacher_attendance/create_shift_application/");
        TestSupport.click(form.findViewById(R.id.btn_leave_add));
        JsonObject body = sent("POST", "/api/app/teacher_attendance/create_shift_application/", before);
        // The body names the chosen teacher by id 12, and date_from must equal the start field's
        // text.
        assertEquals(12, body.get("id").getAsInt());
        assertEquals("2026-12-21", body.get("date_from").getAsString());
        // A successful send moves on to the history list.
        assertEquals(ChangeWorkListActivity.class.getName(), nextScreen(form).getComponent().getClassName());
    }

    @Test
    public void historyListsMyChanges() throws Exception {
        ChangeWorkListActivity list = open(ChangeWorkListActivity.class, new Intent(home, ChangeWorkListActivity.class));
        waitShown(list, "赵老师");
    }

    @Test
    public void historyAsksForThePickedMonth() throws Exception {
        ChangeWorkListActivity list = open(ChangeWorkListActivity.class, new Intent(home, ChangeWorkListActivity.class));
        waitShown(list, "赵老师");
        // Counting first makes sent read only the reload caused by the month picker, not the
        // list's first load.
        int before = count("GET", "/api/app/teacher_attendance/shift_history/");
        TestSupport.click(list.tvSelectDate);
        TestSupport.pickTime(-1);
        JsonObject query = sent("GET", "/api/app/teacher_attendance/shift_history/", before);
        // The regex keeps only the month= pair of the query. For example, a=1&month=X&b=2 becomes
        // month=X, which must equal the picked label's text.
        assertEquals("month=" + list.tvSelectDate.getText(), query.get("query").getAsString().replaceAll(".*(month=[^&]*).*", "$1"));
    }

    @Test
    public void targetTeacherAgrees() throws Exception {
        // The pending_shift notice opens the list without isSelf: another teacher's request, with 同意 in its row.
        ChangeWorkApprovalActivity list = open(ChangeWorkApprovalActivity.class, new Intent(home, ChangeWorkApprovalActivity.class));
        waitShown(list, "家里有事");
        int before = count("POST", "/api/app/teacher_attendance/review_shift_application/");
        // The agree button is taken from the first row, scrolled into view and touched. The review
        // body must carry that request's id 6 and action_type approve.
        TestSupport.scrollAndTouch(TestSupport.inFirstRow(list, R.id.tv_agree));
        JsonObject body = sent("POST", "/api/app/teacher_attendance/review_shift_application/", before);
        assertEquals(6, body.get("id").getAsInt());
        assertEquals("approve", body.get("action_type").getAsString());
    }
}
