/*
 * Robolectric tests that drive the overtime screens from a logged-in home screen: one fills in and
 * submits the apply form, one opens a listed request's detail, and one confirms a request from the
 * approval list. Each test starts by resetting TestSupport and logging in, and ends with
 * TestSupport.closeAll. Network calls are checked through TestSupport's recorded requests: a test
 * counts the matching requests before the tap that should send one, then reads the JSON body sent
 * after that count.
 */
package com.draralia.teacher.china.module.workOvertime;

import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.nextScreen;
import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.pickWheels;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Apply for overtime (More tab), follow it, approve it (announcement). */
@RunWith(RobolectricTestRunner.class)
public class WorkOvertimeApplyActivityTest {

    /**
     * Reached by loginToHome in setUp and used only as the context for the Intents that open each
     * screen.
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
    public void overtimeAfterTheShiftCountsItsMinutes() throws Exception {
        WorkOvertimeApplyActivity form = open(WorkOvertimeApplyActivity.class, new Intent(home, WorkOvertimeApplyActivity.class));
        TestSupport.click(form.findViewById(R.id.ll_date));
        pickWheels();
        // Picking the date fires the attendance-info request; the test waits for it and then
        // settles, so the times picked next are judged against that day's shift.
        TestSupport.await(() -> TestSupport.requests("GET", "/api/app/attendance/overtimes/attendance_info/").size() > 0);
        TestSupport.settle();
        TestSupport.click(form.findViewById(R.id.ll_start_time));
        pickWheels(17, 0);
        TestSupport.click(form.findViewById(R.id.ll_end_time));
        pickWheels(19, 30);
        form.etInputReason.setText("准备开放日");
        // Counted before the tap, so sent reads the body of the request this tap makes and not an
        // earlier one.
        int before = count("POST", "/api/app/attendance/overtimes/");
        TestSupport.click(form.findViewById(R.id.btn_overtime_commit));
        JsonObject body = sent("POST", "/api/app/attendance/overtimes/", before);
        assertEquals("17:00", body.get("from_time").getAsString());
        // Worked example: 17:00 to 19:30 is 150 minutes; the 30 minutes up to the shift's 17:30
        // end are left out, giving 120.
        assertEquals("shift 08:00-17:30 left out", 120, body.get("duration").getAsInt());
        // A successful submit opens the history list as the next screen.
        assertEquals(WorkOvertimeHistoryActivity.class.getName(), nextScreen(form).getComponent().getClassName());
    }

    @Test
    public void historyListsMyOvertime() throws Exception {
        WorkOvertimeHistoryActivity list = open(WorkOvertimeHistoryActivity.class, new Intent(home, WorkOvertimeHistoryActivity.class));
        waitShown(list, "2026-12-12");
        TestSupport.tap(list, "2026-12-12");
        WorkOvertimeDetailActivity detail = TestSupport.next(list, WorkOvertimeDetailActivity.class);
        waitShown(detail, "准备开放日");
        assertFalse("a pending request shows no approval time", detail.tvApproveDate.isShown());
    }

    @Test
    public void approverConfirmsInTheList() throws Exception {
        WorkOvertimeApproveActivity approvals = open(WorkOvertimeApproveActivity.class, new Intent(home, WorkOvertimeApproveActivity.class));
        TestSupport.await(() -> count("GET", "/api/app/attendance/overtimes/audit_list/") > 0);
        waitShown(approvals, "2026-12-12");
        TestSupport.tap(approvals, "2026-12-12");
        waitShown(TestSupport.next(approvals, WorkOvertimeApplyDetailActivity.class), "准备开放日");
        int before = count("POST", "/api/attendance/overtimes/audit/");
        // The confirm button is tapped in the list's first row, after the detail screen for that
        // row has been checked.
        TestSupport.click(TestSupport.inFirstRow(approvals, R.id.btn_confirm));
        JsonObject body = sent("POST", "/api/attendance/overtimes/audit/", before);
        assertEquals(8, body.get("id").getAsInt());
        assertEquals(2, body.get("status").getAsInt());
    }
}
