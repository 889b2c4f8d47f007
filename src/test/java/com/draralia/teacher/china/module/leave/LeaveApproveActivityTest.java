/*
 * Tests the staff-leave approval list and a leave's detail screen; each is built straight from an
 * Intent after logging in. On one teacher's row, approving is blocked with the
 * operation_not_permitted toast and sends no request. Refusing another row through the reason
 * dialog posts action_type reject with leave_id 31 and the reason, and a freshly built list then
 * lacks that row. The same refusal can be sent from the detail screen. When a refusal is answered
 * with status 0, the row stays.
 */
package com.draralia.teacher.china.module.leave;

import static com.draralia.teacher.china.TestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The staff-leave approval screen a "staffattendance" announcement opens. */
@RunWith(RobolectricTestRunner.class)
public class LeaveApproveActivityTest {

    /**
     * The approval screen's pending list, looked up again in each setUp.
     */
    private RecyclerView pending;
    private LeaveApproveActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The approval screen is started directly, with the Home screen as the context of its
        // Intent.
        HomeActivity home = TestSupport.loginToHome();
        screen = Robolectric.buildActivity(LeaveApproveActivity.class,
                new Intent(home, LeaveApproveActivity.class)).setup().get();
        pending = screen.findViewById(R.id.recycler_apply);
    }

    /** Approving is refused where negative leave may not be approved; refusing sends the reason and takes the leave off the pending list. */
    @Test
    public void approveIsCheckedAndRefuseSendsTheReason() throws Exception {
        // Counted before the approve tap, so the equality below shows the blocked approve posted
        // nothing.
        int before = TestSupport.requests("POST", "/api/teacher_leave/leave_operation/").size();
        TestSupport.click(TestSupport.row(pending, "陈老师").findViewById(R.id.btn_confirm));
        assertEquals(screen.getString(R.string.operation_not_permitted), ShadowToast.getTextOfLatestToast());
        assertEquals(before, TestSupport.requests("POST", "/api/teacher_leave/leave_operation/").size());

        // Refusing opens a dialog whose edt_create field takes the reason and whose btn_confirm
        // sends it.
        TestSupport.click(TestSupport.row(pending, "刘老师").findViewById(R.id.btn_refuse));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_create)).setText("人手不足");
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        JsonObject body = sent("POST", "/api/teacher_leave/leave_operation/");
        assertEquals("reject", body.get("action_type").getAsString());
        // 31 is the id of the refused row in the canned list.
        assertEquals(31, body.get("leave_id").getAsInt());
        assertEquals("人手不足", body.get("cancel_reason").getAsString());

        // A new screen is built so the list comes from a fresh load rather than from the first
        // screen's adapter.
        LeaveApproveActivity reloaded = Robolectric.buildActivity(LeaveApproveActivity.class,
                new Intent(screen, LeaveApproveActivity.class)).setup().get();
        RecyclerView list = reloaded.findViewById(R.id.recycler_apply);
        // Finding the other teacher's row proves the reload produced rows, so the missing refused
        // row does not just come from an empty list.
        TestSupport.row(list, "陈老师");
        // The rows' text serves as the failure message, showing what the list held.
        assertFalse(TestSupport.rows(list).toString(), TestSupport.rows(list).toString().contains("刘老师"));
    }

    /** The leave's own detail (NewLeaveContentActivity): refusing there sends the typed reason too. */
    @Test
    public void refuseFromTheDetailSendsTheReason() throws Exception {
        NewLeaveContentActivity detail = Robolectric.buildActivity(NewLeaveContentActivity.class,
                new Intent(screen, NewLeaveContentActivity.class).putExtra("leave_id", 31).putExtra("haspermissiom", true)).setup().get();
        // The teacher's name on screen shows the detail has loaded before the change button is
        // tapped.
        TestSupport.text(detail, "刘老师");
        TestSupport.click(detail.findViewById(R.id.btn_leave_change));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_create)).setText("人手不足");
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        JsonObject body = sent("POST", "/api/teacher_leave/leave_operation/");
        assertEquals(31, body.get("leave_id").getAsInt());
        assertEquals("人手不足", body.get("cancel_reason").getAsString());
    }

    /** A refusal the server does not carry out (status 0, no message) leaves the leave on the list. */
    @Test
    public void refuseNotCarriedOutKeepsTheLeave() throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        // The answer is keyed by the reject query, so only the refusal gets status 0 and no
        // message.
        TestSupport.docs().add("POST /api/teacher_leave/leave_operation/?action_type=reject", answer);
        TestSupport.click(TestSupport.row(pending, "刘老师").findViewById(R.id.btn_refuse));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_create)).setText("重复申请");
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        sent("POST", "/api/teacher_leave/leave_operation/");
        // sent confirms the refusal went out; settle lets its status 0 answer be handled before
        // the list is checked.
        TestSupport.settle();
        // Finding the refused row again proves the list kept it.
        TestSupport.row(pending, "刘老师");
    }
}
