/*
 * Exercises the borrow screen reached from the hub's ll_05 row in three ways. The first test picks
 * a material through MaterialSelectActivity, sets both times by confirming their pickers, and
 * posts the application. The second commits with no material and expects a refusal. The third
 * follows the record-history link to a record's detail. Each screen a click starts is built by
 * hand from TestSupport.nextStarted, so the tests walk lease → select, or lease → records →
 * detail, one step at a time.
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

/** Borrowing materials and opening one of them, from the hub's borrow row. */
@RunWith(RobolectricTestRunner.class)
public class MaterialLeaseActivityTest {

    /**
     * Endpoint the borrow application posts to; the tests either read its latest body or count its
     * requests.
     */
    private static final String APPLICATIONS = "/api/resourcemanagement/resource/management/recyclables-application/";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void borrowApplicationIsSentWithThePickedMaterial() throws Exception {
        MaterialLeaseActivity lease = TestSupport.open(LeaseFlow.openHub(), R.id.ll_05, MaterialLeaseActivity.class);
        // Tapping the first row of the lease list starts the material picker, which the next line
        // builds from the intent that was started.
        TestSupport.clickRow((RecyclerView) lease.findViewById(R.id.rv_material_lease), 0, 0);
        final MaterialSelectActivity select = Robolectric.buildActivity(MaterialSelectActivity.class,
                TestSupport.nextStarted(lease)).setup().get();
        final RecyclerView items = select.findViewById(R.id.rv_child_type);
        // The picker's items arrive after it starts, so the tap waits until the list has rows.
        TestSupport.waitFor(() -> items.getAdapter().getItemCount() > 0);
        TestSupport.clickRow(items, 0, 0);
        // Picking an item closes the picker at once; the recyclables id asserted below shows the
        // pick reached the lease screen.
        assertTrue(select.isFinishing());
        TestSupport.click(lease.findViewById(R.id.ll_start_time));
        // Each time row opens a picker, and confirming it without turning any wheel is enough to
        // set that time.
        TestSupport.press("确定");
        TestSupport.click(lease.findViewById(R.id.ll_end_time));
        TestSupport.press("确定");
        ((EditText) lease.findViewById(R.id.et_input_detail)).setText("公开课用");
        TestSupport.click(lease.findViewById(R.id.btn_commit));
        JsonObject body = TestSupport.sent("POST", APPLICATIONS);
        // 21 is the id behind the first item of the picker, the one tapped above.
        assertEquals(21, body.getAsJsonArray("recyclables").get(0).getAsInt());
        assertEquals("公开课用", body.get("purpose").getAsString());
        // Its answer (a dialog) is handled here, not while the next test's app is being made.
        TestSupport.settle();
    }

    @Test
    public void commitWithoutMaterialIsRefused() throws Exception {
        MaterialLeaseActivity lease = TestSupport.open(LeaseFlow.openHub(), R.id.ll_05, MaterialLeaseActivity.class);
        TestSupport.click(lease.findViewById(R.id.ll_start_time));
        TestSupport.press("确定");
        TestSupport.click(lease.findViewById(R.id.ll_end_time));
        TestSupport.press("确定");
        // Counted before the commit, so the equality below proves the tap sent no new request,
        // whatever earlier steps sent.
        int sent = TestSupport.requests("POST", APPLICATIONS).size();
        TestSupport.click(lease.findViewById(R.id.btn_commit));
        // The refusal is looked for as text anywhere in the lease window, read from its decor
        // view.
        assertTrue(TestSupport.shownTexts(lease.getWindow().getDecorView()).contains(lease.getString(R.string.family_task_full)));
        assertEquals(sent, TestSupport.requests("POST", APPLICATIONS).size());
    }

    @Test
    public void myApplicationOpensWithItsStatusAndCollectionTime() throws Exception {
        MaterialLeaseActivity lease = TestSupport.open(LeaseFlow.openHub(), R.id.ll_05, MaterialLeaseActivity.class);
        // The history link is found by its text, and the intent it starts builds the record list.
        TestSupport.clickText(lease, lease.getString(R.string.string_record_history));
        final MaterialRecordListActivity records = Robolectric.buildActivity(MaterialRecordListActivity.class,
                TestSupport.nextStarted(lease)).setup().get();
        final RecyclerView rows = records.findViewById(R.id.rv_record);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        TestSupport.clickRow(rows, 0, 0);
        final MaterialRecordDetailActivity detail = Robolectric.buildActivity(MaterialRecordDetailActivity.class,
                TestSupport.nextStarted(records)).setup().get();
        // The detail fills from a request, so the test waits for the collection time to appear
        // before it reads the status.
        TestSupport.waitFor(() -> TestSupport.shownTexts(detail.getWindow().getDecorView()).contains("2024-05-07 08:30"));
        // For the canned record, the status label must read the hold_get_new string.
        assertEquals(detail.getString(R.string.hold_get_new), ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(TestSupport.shownTexts(detail.getWindow().getDecorView()).contains("公开课用"));
    }
}
