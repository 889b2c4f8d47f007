/*
 * Tests for the buyer's screens opened from the hub row ll_09. One test buys an approved item and
 * checks the prices sent in the purchase POST. The other registers an already-bought item into an
 * existing stock asset, going through search and stock-in, and then returns to the approval list.
 * Both start from openOrder, which opens the first order's detail and waits until it lists at
 * least two items. The first test uses item 0 and the second uses item 1.
 */
package com.draralia.teacher.china.module.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.lease.LeaseFlow;
import com.draralia.teacher.china.module.purchase.manage.AddMaterialActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApprovalActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApprovalConfirmActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApprovalDetailActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseMaterialSearchActivity;
import com.draralia.teacher.china.module.purchase.manage.capital.PurchaseMaterialAddExsitActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The buyer, from the hub's row ll_09: buying an approved item, registering a bought one into stock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PurchaseApprovalActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // the storage/camera prompt Home shows on a first start would otherwise be the next started screen
        TestSupport.grant();
    }

    /**
     * Each wait here keeps a click from landing on a list the server answer has not filled yet.
     */
    private PurchaseApprovalDetailActivity openOrder() throws Exception {
        PurchaseApprovalActivity buying = TestSupport.open(LeaseFlow.openHub(), R.id.ll_09,
                PurchaseApprovalActivity.class);
        final RecyclerView orders = buying.findViewById(R.id.rv_approval);
        TestSupport.waitFor(() -> orders.getAdapter().getItemCount() > 0);
        TestSupport.clickRow(orders, 0, 0);
        PurchaseApprovalDetailActivity detail = Robolectric.buildActivity(PurchaseApprovalDetailActivity.class,
                TestSupport.nextStarted(buying)).setup().get();
        final RecyclerView items = detail.findViewById(R.id.rv_purchase);
        // More than one item is required because the registering test reaches for the item at
        // position 1.
        TestSupport.waitFor(() -> items.getAdapter().getItemCount() > 1);
        return detail;
    }

    @Test
    public void boughtItemIsSentWithItsPrices() throws Exception {
        PurchaseApprovalDetailActivity detail = openOrder();
        RecyclerView items = detail.findViewById(R.id.rv_purchase);
        TestSupport.clickRow(items, 0, R.id.iv_select);
        // Not bought yet: nothing to register into stock.
        assertFalse(items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.register_store).isShown());
        PurchaseApprovalConfirmActivity confirm = TestSupport.open(detail, R.id.btn_all_apply, PurchaseApprovalConfirmActivity.class);
        RecyclerView rows = confirm.findViewById(R.id.rv_material_lease);
        TestSupport.clickRow(rows, 0, 0);
        View row = rows.getLayoutManager().findViewByPosition(0);
        ((EditText) row.findViewById(R.id.tv_material_price)).setText("2.5");
        ((EditText) row.findViewById(R.id.tv_material_total_price)).setText("50");
        TestSupport.click(confirm.findViewById(R.id.btn_commit));
        String buy = "/api/purchase/apply_orders/6/purchase/";
        JsonObject item = TestSupport.sent("POST", buy).getAsJsonArray("purchase_apply_items").get(0).getAsJsonObject();
        // The id is the first item's id from the stubbed order, which shows that the selected item
        // is the one sent.
        assertEquals(61, item.get("id").getAsInt());
        assertEquals("2.5", item.get("unit_price").getAsString());
        // The detail closes once the purchase has been posted.
        TestSupport.waitFor(detail::isFinishing);
    }

    @Test
    public void boughtItemIsRegisteredIntoAnExistingAsset() throws Exception {
        PurchaseApprovalDetailActivity detail = openOrder();
        RecyclerView items = detail.findViewById(R.id.rv_purchase);
        // await keeps retrying until position 1 has a view holder, then returns its register
        // button.
        View register = TestSupport.await(() -> items.findViewHolderForAdapterPosition(1) == null ? null
                : items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.register_store));
        TestSupport.scrollAndTouch(register);
        AddMaterialActivity add = Robolectric.buildActivity(AddMaterialActivity.class,
                TestSupport.nextStarted(detail)).setup().get();
        PurchaseMaterialSearchActivity search = TestSupport.open(add, R.id.ll_11, PurchaseMaterialSearchActivity.class);
        ((EditText) search.findViewById(R.id.edit_keyword)).setText("投影仪");
        TestSupport.click(search.findViewById(R.id.tv_search));
        final RecyclerView found = search.findViewById(R.id.rv_result);
        // The search answer arrives asynchronously; the add button is tapped only once a result
        // row exists.
        TestSupport.waitFor(() -> found.getAdapter().getItemCount() > 0);
        TestSupport.clickRow(found, 0, R.id.tv_add);
        PurchaseMaterialAddExsitActivity stockIn = Robolectric.buildActivity(PurchaseMaterialAddExsitActivity.class,
                TestSupport.nextStarted(search)).setup().get();
        ((EditText) stockIn.findViewById(R.id.edit_num)).setText("1");
        String books = "/api/resource/management/books/add/";
        // Counting first lets the wait pick out the request from this tap rather than an earlier
        // one.
        int before = TestSupport.requests("POST", books).size();
        View input = stockIn.findViewById(R.id.btn_input);
        TestSupport.scrollAndTouch(input);
        JsonObject body = TestSupport.waitFor(() -> TestSupport.requests("POST", books).size() > before
                ? TestSupport.sent("POST", books) : null);
        // The body ties the stock entry to the order and item opened in the detail, along with the
        // asset type.
        assertEquals(11, body.get("type_book").getAsInt());
        assertEquals(6, body.get("order_id").getAsInt());
        assertEquals(62, body.get("item_id").getAsInt());
        // After stock-in, the next screen started is the buyer's approval list.
        assertEquals(PurchaseApprovalActivity.class.getName(), TestSupport.nextStarted(stockIn).getComponent().getClassName());
    }
}
