/*
 * Tests reimbursement claims through the screens a teacher uses. openClaim sets hq_id 90 on the
 * logged-in user and saves it, then builds a new Home so its More tab shows the claim row, and
 * opens the claim form from that row's Intent. openRecordDetail and openRecord go on from the form
 * to the record list and one record's detail, where the approving status shows that the detail has
 * loaded. Tests change stubbed answers such as the approver levels, the record detail or the photo
 * batch. They compare POST counts taken before a commit, so only this test's claims are checked.
 */
package com.draralia.teacher.china.module.reimbursement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.reimbursement.selectType.SelectTypeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Claims from the More row "menu_reimbursement" (shown for hq_id 90): a claim, its record, withdraw or resubmit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReimbursementActivityTest {

    /**
     * Path of the claim POST. Claims are counted and read back under this path.
     */
    private static final String CLAIMS = "/api/reimburse/";

    @Before
    public void setUp() throws Exception {
        // Clears the stubbed answers an earlier test removed or replaced, such as the photo batch
        // or the detail.
        TestSupport.reset();
        // the storage/camera prompt Home shows on a first start would otherwise be the next started screen
        TestSupport.grant();
    }

    /** Logs in as a teacher of headquarters 90 and opens the claim form from the More tab. */
    private static ReimbursementActivity openClaim() throws Exception {
        TestSupport.loginToHome();
        // Home shows the More row for this headquarters id. The change is made before Home is
        // built.
        GlobalParams.currentUser.setHq_id("90");
        // Saves the changed user, so anything that reloads it from the database also sees hq_id
        // 90.
        DAOManager.getInstance(RuntimeEnvironment.getApplication()).updateUser(GlobalParams.currentUser);
        // A fresh Home is built after the change, so its More tab is laid out for hq_id 90.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent intent = TestSupport.moreRow(home, R.string.menu_reimbursement);
        assertEquals(ReimbursementActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReimbursementActivity.class, intent).setup().get();
    }

    private static void commit(ReimbursementActivity claim) {
        TestSupport.click(claim.findViewById(R.id.btn_reimbursement_commit));
    }

    private static JsonObject sentClaim(int before) throws Exception {
        // The lambda returns null until a POST newer than before exists. The wait then returns
        // that claim's body.
        return TestSupport.waitFor(() -> TestSupport.requests("POST", CLAIMS).size() > before
                ? TestSupport.sent("POST", CLAIMS) : null);
    }

    @Test
    public void claimIsSentWithTheSearchedTypeAndAmount() throws Exception {
        ReimbursementActivity claim = openClaim();
        RecyclerView rows = claim.findViewById(R.id.rv_reimbursement);
        // The row's view holder exists only after layout, so the wait returns the type field once
        // row 0 is bound.
        TestSupport.touchShown(TestSupport.await(() -> rows.findViewHolderForAdapterPosition(0) == null ? null
                : rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type)));
        SelectTypeActivity types = Robolectric.buildActivity(SelectTypeActivity.class,
                TestSupport.nextStarted(claim)).setup().get();
        // Categories must have arrived before filtering, or the search would run on an empty list.
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/reimburse/category_app/").size() > 0);
        TestSupport.waitFor(() -> {
            ((EditText) types.findViewById(R.id.et_select_type)).setText("文");
            return ((RecyclerView) types.findViewById(R.id.rv_type)).getAdapter().getItemCount() > 0;
        });
        // Picks the first category that matches the search text.
        TestSupport.clickRow((RecyclerView) types.findViewById(R.id.rv_type), 0, 0);
        TestSupport.clickRow(rows, 0, 0);
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("文具", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) row.findViewById(R.id.et_input_money)).setText("12.5");
        ((EditText) row.findViewById(R.id.et_input_detail)).setText("买彩笔");
        int before = TestSupport.requests("POST", CLAIMS).size();
        commit(claim);
        JsonObject body = sentClaim(before);
        // Each list is sent as a JSON array encoded in a string, one entry per claim row.
        assertEquals("[\"文具\"]", body.get("items_list").getAsString());
        assertEquals("[\"12.5\"]", body.get("amount_list").getAsString());
        assertEquals("[\"30\"]", body.get("parents_list").getAsString());
        Intent next = TestSupport.nextStarted(claim);
        while (next.getComponent() == null) { // the keyboard or a permission may be asked for first
            next = TestSupport.nextStarted(claim);
        }
        assertEquals(ReimbursementRecordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void claimWithoutTypeIsNotSent() throws Exception {
        ReimbursementActivity claim = openClaim();
        RecyclerView rows = claim.findViewById(R.id.rv_reimbursement);
        TestSupport.clickRow(rows, 0, 0);
        ((EditText) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.et_input_money)).setText("8");
        int before = TestSupport.requests("POST", CLAIMS).size();
        commit(claim); // the claim is checked once the photo batch has answered
        // Waits for a dialog whose texts include the alert message, which marks the claim as
        // rejected before sending.
        assertTrue(TestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && TestSupport.shownTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(claim.getString(R.string.txt_alert_content))));
        // An unchanged count shows no claim POST was made.
        assertEquals(before, TestSupport.requests("POST", CLAIMS).size());
    }

    /** The claim form's records, then the record's detail as it opens. */
    private static ReimburseRecordDetailActivity openRecordDetail() throws Exception {
        ReimbursementActivity claim = openClaim();
        // Opens the record list from the claim form's records entry.
        TestSupport.clickText(claim, claim.getString(R.string.txt_records));
        ReimbursementRecordActivity records = Robolectric.buildActivity(ReimbursementRecordActivity.class,
                TestSupport.nextStarted(claim)).setup().get();
        final RecyclerView rows = records.findViewById(R.id.rv_month);
        // Adapter position 1 is clicked, so the wait needs at least two rows.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 1);
        TestSupport.clickRow(rows, 1, 0);
        return Robolectric.buildActivity(ReimburseRecordDetailActivity.class,
                TestSupport.nextStarted(records)).setup().get();
    }

    /** The record's detail once it has loaded. */
    private static ReimburseRecordDetailActivity openRecord() throws Exception {
        final ReimburseRecordDetailActivity detail = openRecordDetail();
        final TextView status = detail.findViewById(R.id.tv_status);
        // The approving status appears only once the detail answer has been shown. It is used as
        // the sign that the record has loaded.
        TestSupport.waitFor(() -> detail.getString(R.string.txt_approving).contentEquals(status.getText()));
        return detail;
    }

    @Test
    public void recordOpensWithItsStatusAndTotal() throws Exception {
        ReimburseRecordDetailActivity detail = openRecord();
        // The total text is the string resource formatted with the amount 12.5.
        assertEquals(String.format(detail.getString(R.string.text_total_detail), "12.5"),
                ((TextView) detail.findViewById(R.id.tv_total)).getText().toString());
        // The applicant's own row comes first, then the server's approval levels.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_aprrove)).getAdapter().getItemCount());
    }

    @Test
    public void withdrawIsSentAfterConfirming() throws Exception {
        ReimburseRecordDetailActivity detail = openRecord();
        TestSupport.click(detail.findViewById(R.id.btn_withdraw));
        // Withdrawing asks for confirmation first. Pressing OK sends the request.
        TestSupport.press(detail.getString(R.string.txt_ok));
        String withdraw = "/api/reimburse/withdraw/";
        JsonObject body = TestSupport.sent("POST", withdraw);
        // The withdraw request carries the record's id, 71.
        assertEquals(71, body.get("reimburse_id").getAsInt());
        // The detail screen closes itself once the withdraw request has been made.
        TestSupport.waitFor(detail::isFinishing);
    }

    @Test
    public void resubmitSendsTheRecordsItemsAgain() throws Exception {
        // Counting first lets the wait below see the detail screen's own category request.
        int asked = TestSupport.requests("GET", "/api/reimburse/category_app/").size();
        ReimburseRecordDetailActivity detail = openRecord();
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/reimburse/category_app/").size() > asked);
        TestSupport.settle();
        // Resubmit opens a new claim form filled from this record, which the next line builds from
        // the started Intent.
        TestSupport.click(detail.findViewById(R.id.btn_commit_second));
        ReimbursementActivity again = Robolectric.buildActivity(ReimbursementActivity.class,
                TestSupport.nextStarted(detail)).setup().get();
        int before = TestSupport.requests("POST", CLAIMS).size();
        commit(again);
        JsonObject body = sentClaim(before);
        assertEquals("[\"文具\"]", body.get("items_list").getAsString());
        // The row detail typed on the original claim is sent again with the resubmitted claim.
        assertEquals("[\"买彩笔\"]", body.get("details_list").getAsString());
    }

    @Test
    public void amountPastedAfterAnAmountKeepsOnePoint() throws Exception {
        ReimbursementActivity claim = openClaim();
        RecyclerView rows = claim.findViewById(R.id.rv_reimbursement);
        TestSupport.clickRow(rows, 0, 0);
        EditText money = rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.et_input_money);
        money.setText("2.3");
        // Inserting 1.5 at index 3 would give 2.31.5 with two points. The field rejects the insert
        // and keeps 2.3.
        money.getText().insert(3, "1.5");
        assertEquals("2.3", money.getText().toString());
    }

    @Test
    public void claimOpensWhenNoApproverIsSet() throws Exception {
        // An empty object as the approver-level answer stands for a headquarters with no
        // approvers.
        TestSupport.docs().add("GET /api/reimburse/approve_level/", new JsonObject());
        ReimbursementActivity claim = openClaim();
        TestSupport.settle();
        // The form still opens and shows no approvers.
        assertEquals(0, ((RecyclerView) claim.findViewById(R.id.rv_approver)).getAdapter().getItemCount());
    }

    @Test
    public void resubmitBeforeTheRecordLoadedOpensNothing() throws Exception {
        // Without a detail answer the record never loads, so resubmit has nothing to copy.
        TestSupport.docs().remove("GET /api/reimburse/detail/");
        ReimburseRecordDetailActivity detail = openRecordDetail();
        TestSupport.settle();
        TestSupport.click(detail.findViewById(R.id.btn_commit_second));
        // No screen started shows that resubmit was ignored.
        assertNull(TestSupport.startedScreen(detail));
    }

    @Test
    public void claimWaitsForItsPhotoBatch() throws Exception {
        int asked = TestSupport.requests("GET", "/api/reimburse/category_app/").size();
        ReimburseRecordDetailActivity detail = openRecord();
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/reimburse/category_app/").size() > asked);
        TestSupport.settle();
        // The photo-batch answer is removed and kept, so the first commit below finds no batch.
        JsonElement batch = TestSupport.docs().remove("POST /api/photobatch/");
        TestSupport.click(detail.findViewById(R.id.btn_commit_second));
        ReimbursementActivity again = Robolectric.buildActivity(ReimbursementActivity.class,
                TestSupport.nextStarted(detail)).setup().get();
        TestSupport.settle();
        int before = TestSupport.requests("POST", CLAIMS).size();
        // This commit has no batch answer. The claim POST sent afterwards is the one the last line
        // reads.
        commit(again);
        TestSupport.settle();
        TestSupport.docs().add("POST /api/photobatch/", batch);
        // After the batch answer is restored, committing again sends the claim with batch 501.
        commit(again);
        assertEquals(501, sentClaim(before).get("photobatch").getAsLong());
    }
}
