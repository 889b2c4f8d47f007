/*
 * Drives the approval screen opened from the hub's ll_06 row and reads the review request it
 * posts. A refusal must carry approve 0 and the typed reason. An agree made after refusing a
 * different row must carry approve 1 with an empty rejection. Each test calls TestSupport.reset()
 * first, and the second test edits the canned answers from TestSupport.docs() before the screen
 * opens, so its list holds two applications.
 */
package com.draralia.teacher.china.module.lease;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The approver refuses a pending borrow application from the hub's review row. */
@RunWith(RobolectricTestRunner.class)
public class LeaseApproveActivityTest {

    /**
     * Review path of application 8, the first row of the canned list; the assertions read the body
     * of the POST sent here.
     */
    private static final String REVIEW = "/api/resourcemanagement/resource/management/application/8/review/";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void refusalIsSentWithTheReason() throws Exception {
        final LeaseApproveActivity approve = TestSupport.open(LeaseFlow.openHub(), R.id.ll_06, LeaseApproveActivity.class);
        final RecyclerView pending = approve.findViewById(R.id.rv_data);
        // The pending list fills after the screen starts, so the row click waits until the adapter
        // has a row.
        TestSupport.waitFor(() -> pending.getAdapter().getItemCount() > 0);
        TestSupport.clickRow(pending, 0, R.id.tv_refuse);
        TestSupport.find(TestSupport.dialogRoot(), android.widget.EditText.class, null).setText("已借出");
        TestSupport.press(approve.getString(R.string.purchase_confirm));
        JsonObject body = TestSupport.sent("POST", REVIEW);
        assertEquals(0, body.get("approve").getAsInt());
        assertEquals("已借出", body.get("rejection").getAsString());
    }

    @Test
    public void agreeAfterARefusalSendsNoOldReason() throws Exception {
        JsonObject list = TestSupport.docs().getAsJsonObject("GET /api/resourcemanagement/resource/management/application/");
        // deepCopy gives the second application its own tree, so setting id 9 on it leaves
        // application 8 unchanged in the list.
        JsonObject second = list.getAsJsonObject("data").getAsJsonArray("results").get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", 9);
        list.getAsJsonObject("data").getAsJsonArray("results").add(second);
        // Application 9 gets its own review answer, because the agree below is posted to its path.
        TestSupport.docs().add("POST /api/resourcemanagement/resource/management/application/9/review/", new JsonParser().parse("{\"status\": 1}"));
        final LeaseApproveActivity approve = TestSupport.open(LeaseFlow.openHub(), R.id.ll_06, LeaseApproveActivity.class);
        final RecyclerView pending = approve.findViewById(R.id.rv_data);
        // Two rows: application 8 from the canned list and its copy, 9.
        TestSupport.waitFor(() -> pending.getAdapter().getItemCount() == 2);
        TestSupport.clickRow(pending, 0, R.id.tv_refuse);
        TestSupport.find(TestSupport.dialogRoot(), android.widget.EditText.class, null).setText("已借出");
        TestSupport.press(approve.getString(R.string.purchase_confirm));
        // Once the refusal of 8 is answered its row leaves the list, so the one row left, at
        // position 0, is application 9.
        TestSupport.waitFor(() -> pending.getAdapter().getItemCount() == 1);
        TestSupport.clickRow(pending, 0, R.id.tv_agree);
        TestSupport.press(approve.getString(R.string.purchase_confirm));
        JsonObject body = TestSupport.sent("POST", "/api/resourcemanagement/resource/management/application/9/review/");
        assertEquals(1, body.get("approve").getAsInt());
        // The empty rejection shows that the reason typed for application 8 did not carry over
        // into the agree for 9.
        assertEquals("", body.get("rejection").getAsString());
    }
}
