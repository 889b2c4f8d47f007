/*
 * Drives the student-leave screen in Robolectric against canned server answers: setUp logs in,
 * opens the screen from the More tab and checks that the pending row and its tab count are shown.
 * Each test then acts on that list or on the records tab. It checks the request sent, read back
 * with TestSupport.sent, or the screen that gets started. Started screens are only recorded, not
 * launched, so the tests build them from the captured intent themselves.
 */
package com.draralia.teacher.china.module.leave;


import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.aspsine.irecyclerview.IRecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Approve or refuse a child's leave from the More tab. */
@RunWith(RobolectricTestRunner.class)
public class StudentLeaveActivityTest {

    /**
     * Replaced by approvingTheNextRowSendsItsOwnLeave, together with list, after it changes the
     * pending answer.
     */
    private StudentLeaveActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        screen = NewAddLeave2ActivityTest.open(TestSupport.loginToHome(), StudentLeaveActivity.class, R.string.menu_student_application);
        list = screen.findViewById(R.id.recycler_apply);
        // Makes every test start with the list loaded and the count of one pending leave on the
        // tab.
        TestSupport.row(list, "李小明");
        text(screen, screen.getString(R.string.txt_leave_apply) + "(1)");
    }

    /** The pending count shows on the tab; the pending leave offers 同意/拒绝 and shows no 审批时间; approving sends the approval and opens the leave approved, without them. */
    @Test
    public void approveAChildsLeave() throws Exception {
        TestSupport.tap(list, "李小明");
        StudentLeaveContentActivity pending = TestSupport.next(screen, StudentLeaveContentActivity.class);
        // The approve/refuse bar appears only once the leave has loaded; checking for 审批时间 before
        // that would prove nothing.
        TestSupport.waitFor(() -> pending.findViewById(R.id.linear_bottom_submit).getVisibility() == View.VISIBLE);
        List<String> shown = TestSupport.shownTexts(pending.getWindow().getDecorView());
        assertFalse(shown.toString(), shown.contains(pending.getString(R.string.field_approve_time)));
        // Approves from the list row, not the detail screen; 41 is the id of the one pending
        // leave.
        TestSupport.click(TestSupport.row(list, "李小明").findViewById(R.id.btn_confirm));
        sent("POST", "/api/student_leave/41/approve/");
        android.content.Intent opened = TestSupport.nextScreen(screen);
        assertEquals(StudentLeaveContentActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric records the start instead of launching it, so the detail is built from the
        // captured intent.
        StudentLeaveContentActivity detail = org.robolectric.Robolectric.buildActivity(StudentLeaveContentActivity.class, opened).setup().get();
        text(detail, "李小明");
        text(detail, detail.getString(R.string.leave_approve));
        // An approved leave hides the approve/refuse bar.
        assertEquals(View.GONE, detail.findViewById(R.id.linear_bottom_submit).getVisibility());
    }

    /** Refusing asks for a reason and sends it. */
    @Test
    public void refuseWithAReason() throws Exception {
        TestSupport.click(TestSupport.row(list, "李小明").findViewById(R.id.btn_refuse));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_create)).setText("材料不全");
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // The reason typed in the dialog must arrive as reject_reason in the request body.
        assertEquals("材料不全", sent("POST", "/api/student_leave/41/reject/").get("reject_reason").getAsString());
    }

    /** After one leave is approved, approving the next row sends that row's leave, not the one below it. */
    @Test
    public void approvingTheNextRowSendsItsOwnLeave() throws Exception {
        // Edits the kept pending answer in place, before the screen asks for it again.
        JsonArray pending = TestSupport.docs().getAsJsonObject("GET /api/student_leave/pending_leaves/").getAsJsonArray("data");
        for (String name : new String[]{"王小红", "张小华"}) {
            // deepCopy leaves the original first leave untouched while the copy gets a new id and
            // name.
            JsonObject leave = pending.get(0).getAsJsonObject().deepCopy();
            // Ids follow on from 41: with one leave already listed, 王小红 gets 42 and then 张小华 gets
            // 43.
            leave.addProperty("id", 41 + pending.size());
            leave.addProperty("student_name", name);
            pending.add(leave);
        }
        // Rebuilt so the list is fetched again and shows all three rows.
        screen = Robolectric.buildActivity(StudentLeaveActivity.class, new Intent(screen, StudentLeaveActivity.class)).setup().get();
        list = screen.findViewById(R.id.recycler_apply);
        TestSupport.click(TestSupport.row(list, "李小明").findViewById(R.id.btn_confirm));
        // Waits until the approved row has left the list, so the next lookup sees the shifted
        // rows.
        TestSupport.waitFor(() -> !TestSupport.rows(list).toString().contains("李小明"));
        TestSupport.click(TestSupport.row(list, "王小红").findViewById(R.id.btn_confirm));
        // 王小红 is now the first row; the call must carry its id 42, not 43 from the row below.
        sent("POST", "/api/student_leave/42/approve/");
    }

    /** A month picked after loading more records asks for that month's first page. */
    @Test
    public void monthPickedAfterLoadMoreAsksTheFirstPage() throws Exception {
        TestSupport.clickText(screen, screen.getString(R.string.txt_leave_record));
        IRecyclerView records = TestSupport.find(screen.getWindow().getDecorView(), IRecyclerView.class, null);
        TestSupport.row(records, "李小明");
        // Counts the earlier record calls so the checks below look only at the calls this scroll
        // and the month pick cause.
        int before = TestSupport.count("GET", "/api/student_leave/leave_records/");
        records.smoothScrollBy(0, 50);
        // Two idle seconds let the scroll reach the end and the load-more call run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The load-more call asks page=1, one past the first page, which is page 0.
        assertTrue(sent("GET", "/api/student_leave/leave_records/", before).get("query").getAsString().contains("page=1"));
        TestSupport.click(screen.findViewById(R.id.tv_select_date));
        TestSupport.pickTime(0);
        // The call after the load-more one is the one the month pick makes.
        String query = sent("GET", "/api/student_leave/leave_records/", before + 1).get("query").getAsString();
        // Picking a month must go back to page 0 rather than keep the page reached by loading
        // more.
        assertTrue(query, query.contains("page=0"));
    }
}
