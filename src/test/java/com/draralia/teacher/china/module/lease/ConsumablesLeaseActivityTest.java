/*
 * Covers consumable collection from the hub's ll_07 row. pickPencils fills the first application
 * row: it opens the item picker, chooses its first item, types the given count and adds the
 * purpose. The tests then submit it. A count of 3 must be posted with item id 31, num 3 and the
 * purpose. A count of 101 must be refused with a hint naming the item, and nothing may be posted.
 * A third test opens a refused application from the history and checks its status and reason.
 */
package com.draralia.teacher.china.module.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Asking for consumables and opening one of them, from the hub's collect row. */
@RunWith(RobolectricTestRunner.class)
public class ConsumablesLeaseActivityTest {

    /**
     * Path of the application POST that the tests count and read.
     */
    private static final String APPLICATIONS = "/api/resourcemanagement/resource/management/consumables-application/";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private ConsumablesLeaseActivity pickPencils(String count) throws Exception {
        ConsumablesLeaseActivity lease = TestSupport.open(LeaseFlow.openHub(), R.id.ll_07, ConsumablesLeaseActivity.class);
        RecyclerView rows = lease.findViewById(R.id.rv_consumable_lease);
        // ll_name on row 0 starts the item picker built next from the started intent.
        TestSupport.clickRow(rows, 0, R.id.ll_name);
        final ConsumableSelectActivity select = Robolectric.buildActivity(ConsumableSelectActivity.class,
                TestSupport.nextStarted(lease)).setup().get();
        final RecyclerView items = select.findViewById(R.id.rv_child_type);
        // Waits for the picker's items to load before choosing the first one.
        TestSupport.waitFor(() -> items.getAdapter().getItemCount() > 0);
        TestSupport.clickRow(items, 0, 0);
        TestSupport.clickRow(rows, 0, 0);
        ((EditText) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.et_count)).setText(count);
        ((EditText) lease.findViewById(R.id.et_input_detail)).setText("美术课");
        return lease;
    }

    @Test
    public void collectApplicationIsSentWithItemAndCount() throws Exception {
        ConsumablesLeaseActivity lease = pickPencils("3");
        TestSupport.click(lease.findViewById(R.id.btn_commit));
        JsonObject body = TestSupport.sent("POST", APPLICATIONS);
        JsonObject row = body.getAsJsonArray("consumables").get(0).getAsJsonObject();
        assertEquals(31, row.get("id").getAsInt());
        // The count typed as "3" must be posted as the integer num 3, next to the picked item's id
        // 31.
        assertEquals(3, row.get("num").getAsInt());
        assertEquals("美术课", body.get("purpose").getAsString());
    }

    @Test
    public void moreThanAvailableIsRefusedNamingTheItem() throws Exception {
        // 101 is more than the picked item's stock, so the commit must be refused.
        ConsumablesLeaseActivity lease = pickPencils("101");
        // The number of POSTs is taken before the commit, so the assertion below shows that the
        // refused commit added none.
        int sent = TestSupport.requests("POST", APPLICATIONS).size();
        TestSupport.click(lease.findViewById(R.id.btn_commit));
        // The refusal text is hint_format filled with the item's name.
        assertTrue(TestSupport.shownTexts(lease.getWindow().getDecorView())
                .contains(String.format(lease.getString(R.string.hint_format), "铅笔")));
        assertEquals(sent, TestSupport.requests("POST", APPLICATIONS).size());
    }

    @Test
    public void myRefusedApplicationOpensWithTheReason() throws Exception {
        ConsumablesLeaseActivity lease = TestSupport.open(LeaseFlow.openHub(), R.id.ll_07, ConsumablesLeaseActivity.class);
        TestSupport.clickText(lease, lease.getString(R.string.string_record_history));
        final ConsumableRecordListActivity records = Robolectric.buildActivity(ConsumableRecordListActivity.class,
                TestSupport.nextStarted(lease)).setup().get();
        final RecyclerView rows = records.findViewById(R.id.rv_record);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        TestSupport.clickRow(rows, 0, 0);
        final ConsumableRecordDetailActivity detail = Robolectric.buildActivity(ConsumableRecordDetailActivity.class,
                TestSupport.nextStarted(records)).setup().get();
        // Waits until the loaded detail shows the refusal reason.
        TestSupport.waitFor(() -> TestSupport.shownTexts(detail.getWindow().getDecorView()).contains("库存不足"));
        // The status line must read as refused for this record.
        assertEquals(detail.getString(R.string.history_status_refuse), ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(TestSupport.shownTexts(detail.getWindow().getDecorView()).contains("铅笔"));
    }
}
