/*
 * Tests for the purchase-request screen opened from the materials hub. They cover filling an item
 * row, adding rows, submitting the request, following it in the record list and detail, and
 * uploading its photo. fillRequest is the shared start: it opens PurchaseActivity through
 * LeaseFlow.openHub and fills the first item row. Server answers come from TestSupport.docs(),
 * which some tests change before acting. Photo uploads run in PurchasePhotoUploadService, which
 * the tests start by hand from the intent the app queued, so the order is commit first, then the
 * service command.
 */
package com.draralia.teacher.china.module.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.lease.LeaseFlow;
import com.draralia.teacher.china.module.purchase.service.PurchasePhotoUploadService;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Purchases from the materials hub row ll_03: the request, its photos and following it. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    /**
     * The endpoint the commit posts the request to; TestSupport.sent reads the body of the request
     * sent there.
     */
    private static final String ORDERS = "/api/purchase/apply_orders/";

    @Before
    public void setUp() throws Exception {
        // Clears server stubs and recorded requests, so changes one test makes to docs() do not
        // reach the next test.
        TestSupport.reset();
    }

    /**
     * Fills the first item row with 10 boxes at 5 each and a total of 50, so the total agrees with
     * quantity × price.
     */
    private PurchaseActivity fillRequest() throws Exception {
        PurchaseActivity purchase = TestSupport.open(LeaseFlow.openHub(), R.id.ll_03, PurchaseActivity.class);
        RecyclerView rows = purchase.findViewById(R.id.rv_material_lease);
        TestSupport.clickRow(rows, 0, 0);
        // findViewByPosition returns null for a position that is not laid out, so the row is
        // looked up only after the list has been clicked.
        View row = rows.getLayoutManager().findViewByPosition(0);
        ((EditText) row.findViewById(R.id.tv_material_name)).setText("画纸");
        ((EditText) row.findViewById(R.id.tv_material_num)).setText("10");
        ((EditText) row.findViewById(R.id.tv_material_single)).setText("盒");
        ((EditText) row.findViewById(R.id.tv_material_price)).setText("5");
        ((EditText) row.findViewById(R.id.tv_material_total_price)).setText("50");
        return purchase;
    }

    @Test
    public void partTypedTotalStaysWhenAnItemIsAdded() throws Exception {
        PurchaseActivity purchase = fillRequest();
        final RecyclerView rows = purchase.findViewById(R.id.rv_material_lease);
        EditText total = rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_material_total_price);
        // Focusing the field and typing only "." leaves a half-typed number in it, which the list
        // must not reset.
        total.requestFocus();
        total.setText(".");
        TestSupport.click(purchase.findViewById(R.id.rl_material_add));
        // Lets the list lay out the added row before the count and the first row are read.
        TestSupport.rows(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        // If adding a row re-bound the first row, its total would lose the "." typed into it.
        assertEquals(".", ((EditText) rows.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_material_total_price)).getText().toString());
    }

    @Test
    public void purchaseRequestIsSent() throws Exception {
        PurchaseActivity purchase = fillRequest();
        TestSupport.click(purchase.findViewById(R.id.btn_commit));
        JsonObject body = TestSupport.sent("POST", ORDERS);
        // The first item's name in the body must be the one typed into the form.
        assertEquals("画纸", body.getAsJsonArray("purchase_apply_items").get(0).getAsJsonObject().get("name").getAsString());
        // The new request is listed after the two the data holds, named after its first item.
        PurchaseRecordListActivity records = TestSupport.next(purchase, PurchaseRecordListActivity.class);
        final RecyclerView rows = records.findViewById(R.id.rv_record);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 2);
        // Position 2 is the third row; it is scrolled to because only rows that are laid out can
        // be found by their shown text.
        rows.scrollToPosition(2);
        TestSupport.waitShown(rows, "画纸");
    }

    @Test
    public void requestPhotoGoesThroughTheUploadServiceToStorage() throws Exception {
        PurchaseActivity purchase = fillRequest();
        TestSupport.clickRow((RecyclerView) purchase.findViewById(R.id.rv_picture), 0, R.id.iv_picture_add);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clay.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            // The file holds plain bytes rather than an image, so this upload path needs only
            // readable content.
            out.write("a photo of clay".getBytes("UTF-8"));
        }
        Intent picker = shadowOf(purchase).getNextStartedActivityForResult().intent;
        shadowOf(purchase).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.click(purchase.findViewById(R.id.btn_commit));
        // Intents without a component are skipped, so the wait ends on the first screen actually
        // opened after the commit.
        Intent list = TestSupport.waitFor(() -> {
            Intent next = shadowOf(purchase).getNextStartedActivity();
            return next != null && next.getComponent() != null ? next : null;
        });
        assertEquals(PurchaseRecordListActivity.class.getName(), list.getComponent().getClassName());
        // The commit queues the upload as a started service instead of uploading inline.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PurchasePhotoUploadService.class.getName(), upload.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the service is created and given
        // its first command here.
        Robolectric.buildService(PurchasePhotoUploadService.class, upload).create().startCommand(0, 1);
        // The upload key and the order id checked below are the values the stubbed server data
        // leads to.
        assertNotNull(TestSupport.waitFor(() -> TestSupport.server().getUpload("purchase/5-1.jpg")));
        String token = "/api/purchase/purchase_orders/qiniu_token_apply/";
        assertEquals(7, TestSupport.sent("POST", token).get("order").getAsInt());
    }

    @Test
    public void aPhotoWhoseTokenWasRefusedUploadsWhenSentAgain() throws Exception {
        // the server refuses the first token request with a 404, then serves it again
        String token = "/api/purchase/purchase_orders/qiniu_token_apply/";
        // Removing the stubbed answer leaves the token request unanswered; the object is kept so
        // it can be put back later.
        JsonObject answer = TestSupport.docs().remove("POST " + token).getAsJsonObject();
        PurchaseActivity purchase = fillRequest();
        TestSupport.clickRow((RecyclerView) purchase.findViewById(R.id.rv_picture), 0, R.id.iv_picture_add);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clay.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write("a photo of clay".getBytes("UTF-8"));
        }
        Intent picker = shadowOf(purchase).getNextStartedActivityForResult().intent;
        shadowOf(purchase).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.click(purchase.findViewById(R.id.btn_commit));
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(purchase).getNextStartedActivity();
            return next != null && next.getComponent() != null ? next : null;
        });
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<PurchasePhotoUploadService> service =
                Robolectric.buildService(PurchasePhotoUploadService.class, upload).create().startCommand(0, 1);
        // Confirms that the refused token request was really made.
        TestSupport.sent("POST", token);
        TestSupport.settle();
        // the record list sends the stored photo again on its next resume
        TestSupport.docs().add("POST " + token, answer);
        // Runs the same service instance again with the same intent and start id 2; the upload
        // succeeds only because the answer is back in place.
        service.withIntent(upload).startCommand(0, 2);
        assertNotNull(TestSupport.waitFor(() -> TestSupport.server().getUpload("purchase/5-1.jpg")));
    }

    @Test
    public void myRequestOpensWithItsOrderNumber() throws Exception {
        PurchaseActivity purchase = TestSupport.open(LeaseFlow.openHub(), R.id.ll_03, PurchaseActivity.class);
        TestSupport.clickText(purchase, purchase.getString(R.string.string_record_history));
        PurchaseRecordListActivity records = Robolectric.buildActivity(PurchaseRecordListActivity.class,
                TestSupport.nextStarted(purchase)).setup().get();
        final RecyclerView rows = records.findViewById(R.id.rv_record);
        // Waits until more than one record is listed before opening the first one.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 1);
        TestSupport.clickRow(rows, 0, 0);
        final PurchaseRecordDetailActivity detail = Robolectric.buildActivity(PurchaseRecordDetailActivity.class,
                TestSupport.nextStarted(records)).setup().get();
        final TextView number = detail.findViewById(R.id.tv_order_num);
        // The number arrives asynchronously, so the wait ends once the field ends with the
        // expected suffix.
        TestSupport.waitFor(() -> number.getText().toString().endsWith("CG005"));
        assertEquals("待审核", ((TextView) detail.findViewById(R.id.all_status)).getText().toString());
    }
}
