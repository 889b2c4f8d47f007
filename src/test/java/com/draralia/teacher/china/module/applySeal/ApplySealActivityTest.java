/*
 * Drives the seal-use flow: submitting an application, a server refusal, the history list and its
 * detail, paging after a failed load, and approving from the pending list. Each test logs in
 * first, and cleanup runs after it. submitApplication is shared by the two form tests: it waits
 * for the approvers and the seal list, makes the two picker choices, sets two copies and submits.
 * Request bodies are read back by counting matching POSTs before the action and passing that count
 * to sent.
 */
package com.draralia.teacher.china.module.applySeal;

import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.nextScreen;
import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.pick;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.clickRow;
import static com.draralia.teacher.china.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.applySeal.fragment.ApplyFinishedFragment;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Apply to use a seal (Home menu), follow the applications, approve them (announcement). */
@RunWith(RobolectricTestRunner.class)
public class ApplySealActivityTest {

    /**
     * The logged-in home screen, recreated before every test and used as the context for the
     * intents each test builds.
     */
    private HomeActivity home;

    @After
    public void tearDown() {
        // Runs after every test, even one whose assertion failed.
        TestSupport.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        home = TestSupport.loginToHome();
    }

    @Test
    public void applicationGoesToTheApprovers() throws Exception {
        // The POST count taken before submitting lets sent pick out the body of this submit, not
        // an earlier one.
        int before = count("POST", "/api/vehiclevenue/seal_application/create_application/");
        ApplySealActivity form = submitApplication();
        JsonObject body = sent("POST", "/api/vehiclevenue/seal_application/create_application/", before);
        // type and seal_id come from the two pick(1) choices and copies from the "2" typed into
        // tvFileCount; all three are compared as strings.
        assertEquals("1", body.get("type").getAsString());
        assertEquals("3", body.get("seal_id").getAsString());
        assertEquals("2", body.get("copies").getAsString());
        // A successful submit moves on to the application history.
        assertEquals(SealApplyHistoryActivity.class.getName(), nextScreen(form).getComponent().getClassName());
    }

    /** A refused application shows the server's message and stays on the form. */
    @Test
    public void refusedApplicationShowsTheMessage() throws Exception {
        // Registers a reply for the create POST with status 0 and a message, so submitting meets a
        // refusal.
        TestSupport.docs().add("POST /api/vehiclevenue/seal_application/create_application/",
                new JsonParser().parse("{\"status\": 0, \"msg\": \"该印章暂停使用\"}"));
        ApplySealActivity form = submitApplication();
        waitShown(form, "该印章暂停使用");
        // No screen was started, so the form stayed open after the refusal.
        assertNull(TestSupport.startedScreen(form));
    }

    private ApplySealActivity submitApplication() throws Exception {
        ApplySealActivity form = open(ApplySealActivity.class, new Intent(home, ApplySealActivity.class));
        // Both the approver nodes and the seal list must have been requested before the pickers
        // are used.
        TestSupport.await(() -> count("GET", "/api/vehiclevenue/seal_application/nodes_detail/") > 0
                && count("GET", "/api/vehiclevenue/seal/seal_list/") > 0);
        TestSupport.settle(); // the seals the kind picker offers may come after the approvers
        // At least one approver row must be showing before submitting; the null check covers the
        // moment before the view is found.
        TestSupport.await(() -> form.findViewById(R.id.rv_approve) != null
                && ((android.support.v7.widget.RecyclerView) form.findViewById(R.id.rv_approve)).getAdapter().getItemCount() > 0);
        // Each picker is opened by clicking its row and then pick(1) chooses an entry; the file
        // type is chosen before the seal kind.
        TestSupport.click(form.findViewById(R.id.ll_file_type));
        pick(1);
        TestSupport.click(form.findViewById(R.id.ll_seal_kind));
        pick(1);
        // The copy count is typed straight into the field, giving the "2" that the first test
        // expects.
        form.tvFileCount.setText("2");
        TestSupport.click(form.findViewById(R.id.btn_seal_commit));
        return form;
    }

    /** Home menu -> 用章申请 -> 申请记录 -> my application: its detail offers me no approval of my own application. */
    @Test
    public void historyListsMyApplicationsAndOpensOne() throws Exception {
        ApplySealActivity form = open(ApplySealActivity.class, TestSupport.homeMenu(home, R.string.string_title_seal));
        TestSupport.clickText(form, form.getString(R.string.string_seal_history));
        // next is given the class it expects and hands back the history list, so the test
        // continues on that activity.
        SealApplyHistoryActivity list = TestSupport.next(form, SealApplyHistoryActivity.class);
        waitShown(list, "王老师的用章申请");
        // Row 0 is the application waited for just above.
        clickRow(list.recyclerApply, 0);
        Intent detail = nextScreen(list);
        SealApplyDetailActivity screen = open(SealApplyDetailActivity.class, detail);
        waitShown(screen, "采购合同");
        // Neither agree nor refuse is shown, since the detail is the applicant's own application.
        assertFalse(screen.findViewById(R.id.btn_seal_agree).isShown());
        assertFalse(screen.findViewById(R.id.btn_seal_refuse).isShown());
    }

    /** A load-more that failed asks for the same page again. */
    @Test
    public void failedLoadMoreAsksForThatPageAgain() throws Exception {
        SealApplyHistoryActivity list = open(SealApplyHistoryActivity.class, new Intent(home, SealApplyHistoryActivity.class));
        waitShown(list, "王老师的用章申请");
        String path = "GET /api/vehiclevenue/seal_application/application_history/";
        // Removing the history reply makes the next page request fail; the removed JSON is kept so
        // it can be put back.
        JsonElement history = TestSupport.docs().remove(path);
        pullUp(list.refreshLayout);
        // Lets the failed request finish before the reply is restored.
        TestSupport.settle();
        TestSupport.docs().add(path, history);
        // The second pull, with the reply back, is the retry whose query is checked below.
        pullUp(list.refreshLayout);
        TestSupport.settle();
        JsonArray asked = TestSupport.requests("GET", "/api/vehiclevenue/seal_application/application_history/");
        // Only the newest history request is checked, and it must ask for page 2 again rather than
        // moving on to page 3.
        assertTrue(asked.get(asked.size() - 1).getAsJsonObject().get("query").getAsString().contains("page=2"));
    }

    /** Drags the refresh layout up, as a finger does to load the next page. */
    public static void pullUp(View layout) {
        // All three events share one down time, as a single gesture's events do; the finger moves
        // from y 300 to y 100, 200 pixels upward, over 40 ms.
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 10, 100, 0));
        // Running the main looper's queue lets the layout act on the gesture before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void approverApprovesInTheList() throws Exception {
        SealApproveActivity approvals = open(SealApproveActivity.class, new Intent(home, SealApproveActivity.class));
        // Waits for the pending list request before looking for its row.
        TestSupport.await(() -> count("GET", "/api/vehiclevenue/seal_application/pending_handled_applications/") > 0);
        waitShown(approvals, "王老师的用章申请");
        int before = count("POST", "/api/vehiclevenue/seal_application/application_operation/");
        // tv_agree in the first row is the approve control for application 4, as the body checked
        // below shows.
        TestSupport.click(TestSupport.inFirstRow(approvals, R.id.tv_agree));
        JsonObject body = sent("POST", "/api/vehiclevenue/seal_application/application_operation/", before);
        // The operation names the application by numeric id and the action as the string approve.
        assertEquals(4, body.get("id").getAsInt());
        assertEquals("approve", body.get("action_type").getAsString());
        android.support.v7.widget.RecyclerView handled = ApplyFinishedFragment.newInstance().getView().findViewById(R.id.recycler_apply);
        TestSupport.row(handled, "王老师的用章申请");
        // purchase_agree is the 同意 label, so no handled row may carry it.
        assertFalse("the reloaded 已审批 row offers no 同意", TestSupport.rows(handled).contains(approvals.getString(R.string.purchase_agree)));
    }
}
