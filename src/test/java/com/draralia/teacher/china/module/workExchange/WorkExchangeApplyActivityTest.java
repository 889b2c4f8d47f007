/*
 * These Robolectric tests cover claiming time off in lieu, the history of one's claims and the
 * approval screen with its two tabs. The claim test picks a date, waits for the balance to reload
 * for it, picks 09:00 to 11:00 and checks the posted times. The history test opens a pending claim
 * and checks its schedule and hidden approval date. The approval test approves the first row,
 * waits until both tabs have reloaded, and then checks the waiting tab's empty view and the
 * approved claim in the finished tab.
 */
package com.draralia.teacher.china.module.workExchange;

import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.nextScreen;
import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.pickWheels;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.workExchange.fragment.ApplyFinishedFragment;
import com.draralia.teacher.china.module.workExchange.fragment.ApplyWaitFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Claim time off in lieu (More tab), follow the claims, approve them (announcement). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WorkExchangeApplyActivityTest {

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
    public void claimWithinTheBalanceIsSent() throws Exception {
        WorkExchangeApplyActivity form = open(WorkExchangeApplyActivity.class, new Intent(home, WorkExchangeApplyActivity.class));
        // Balance GETs are counted before the date pick, so the wait below sees the reload that
        // the new date triggers.
        int asked = count("GET", "/api/app/attendance/overtime/claims/overtime_claimed_balance/");
        TestSupport.click(form.findViewById(R.id.ll_date));
        pickWheels();
        TestSupport.await(() -> count("GET", "/api/app/attendance/overtime/claims/overtime_claimed_balance/") > asked);
        // The form settles after the reload, before the time pickers are opened.
        TestSupport.settle();
        TestSupport.click(form.findViewById(R.id.ll_start_time));
        pickWheels(9, 0);
        TestSupport.click(form.findViewById(R.id.ll_end_time));
        pickWheels(11, 0);
        form.etInputReason.setText("调休半天");
        int before = count("POST", "/api/attendance/overtime_claims/create/");
        TestSupport.click(form.findViewById(R.id.btn_overtime_commit));
        JsonObject body = sent("POST", "/api/attendance/overtime_claims/create/", before);
        assertEquals("09:00", body.get("time_from").getAsString());
        // From 09:00 to 11:00 is two hours, sent as 120 minutes in a string.
        assertEquals("120", body.get("time_claimed").getAsString());
        assertEquals(WorkExchangeHistoryActivity.class.getName(), nextScreen(form).getComponent().getClassName());
    }

    @Test
    public void historyListsMyClaims() throws Exception {
        WorkExchangeHistoryActivity list = open(WorkExchangeHistoryActivity.class, new Intent(home, WorkExchangeHistoryActivity.class));
        waitShown(list, "2026-12-18");
        // The pending claim of 2026-12-18 is opened from its row.
        TestSupport.touchShown(TestSupport.row(list, "2026-12-18"));
        WorkExchangeDetailActivity detail = TestSupport.next(list, WorkExchangeDetailActivity.class);
        assertEquals("2026-12-18 08:30-17:00", detail.tvSchedule.getText().toString());
        assertFalse("a pending claim shows no approval time", detail.tvApproveDate.isShown());
    }

    @Test
    public void approverApprovesInTheList() throws Exception {
        WorkExchangeApproveActivity approvals = open(WorkExchangeApproveActivity.class, new Intent(home, WorkExchangeApproveActivity.class));
        TestSupport.await(() -> count("GET", "/api/app/attendance/overtime/claims/approval_list/") > 0);
        waitShown(approvals, "王老师的调休申请");
        TestSupport.settle();
        int before = count("POST", "/api/attendance/overtime_claims/audit/");
        // Loads are counted before the approval; the wait then needs two more, one per tab.
        int loads = count("GET", "/api/app/attendance/overtime/claims/approval_list/");
        TestSupport.click(TestSupport.inFirstRow(approvals, R.id.btn_confirm));
        JsonObject body = sent("POST", "/api/attendance/overtime_claims/audit/", before);
        assertEquals(11, body.getAsJsonArray("claim_ids").get(0).getAsInt());
        // The approval reloads both tabs: the claim has left 待审批, which draws its empty view, and 已审批 lists it as approved.
        TestSupport.await(() -> count("GET", "/api/app/attendance/overtime/claims/approval_list/") >= loads + 2);
        TestSupport.settle();
        // The waiting tab's list must hold a single child that shows the empty view.
        RecyclerView waiting = ApplyWaitFragment.newInstance().getView().findViewById(R.id.recycler_apply);
        assertTrue("the approved claim has left 待审批, which draws its empty view",
                waiting.getChildCount() == 1 && waiting.getChildAt(0).findViewById(R.id.iv_empty).isShown());
        // The 已审批 tab is reached through its label text, and after the frames the pager must be on
        // item 1.
        TestSupport.scrollAndTouch(TestSupport.text(approvals, approvals.getString(R.string.string_history_has)));
        TestSupport.frames();
        assertEquals(1, ((ViewPager) approvals.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView finished = ApplyFinishedFragment.newInstance().getView().findViewById(R.id.recycler_apply);
        assertTrue("已审批 lists the approved claim", TestSupport.rows(finished).contains("王老师的调休申请"));
        // The row must show the approved status text as well as the claim's title.
        assertTrue("as approved", TestSupport.rows(finished).contains(approvals.getString(R.string.string_commit_approve)));
    }
}
