package com.draralia.teacher.china.module.purchase;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.lease.LeaseFlow;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApplyActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApprovalActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Purchases from the materials hub: P1 request (ll_03), P3 audit (ll_04), P4 buying (ll_09). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    private static final String ORDERS = "/api/purchase/apply_orders/";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void purchaseRequestIsSent() throws Exception {
        PurchaseActivity purchase = LeaseFlow.open(LeaseFlow.openHub("purchaseview"), R.id.ll_03, PurchaseActivity.class);
        RecyclerView rows = purchase.findViewById(R.id.rv_material_lease);
        LeaseFlow.clickRow(rows, 0, 0);
        View row = rows.getLayoutManager().findViewByPosition(0);
        ((EditText) row.findViewById(R.id.tv_material_name)).setText("彩泥");
        ((EditText) row.findViewById(R.id.tv_material_num)).setText("10");
        ((EditText) row.findViewById(R.id.tv_material_single)).setText("盒");
        ((EditText) row.findViewById(R.id.tv_material_price)).setText("5");
        ((EditText) row.findViewById(R.id.tv_material_total_price)).setText("50");
        TestSupport.click(purchase.findViewById(R.id.btn_commit));
        JsonObject body = TestSupport.waitFor(() -> TestSupport.requests("POST", ORDERS).size() > 0
                ? LeaseFlow.lastBody("POST", ORDERS) : null);
        assertEquals("彩泥", body.getAsJsonArray("purchase_apply_items").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void auditScreenLoadsTheOrders() throws Exception {
        int asked = TestSupport.requests("GET", ORDERS).size();
        LeaseFlow.open(LeaseFlow.openHub("purchaseaudit"), R.id.ll_04, PurchaseApplyActivity.class);
        TestSupport.waitFor(() -> TestSupport.requests("GET", ORDERS).size() > asked);
    }

    @Test
    public void buyingScreenLoadsTheOrders() throws Exception {
        int asked = TestSupport.requests("GET", ORDERS).size();
        LeaseFlow.open(LeaseFlow.openHub("purchasepurchase"), R.id.ll_09, PurchaseApprovalActivity.class);
        TestSupport.waitFor(() -> TestSupport.requests("GET", ORDERS).size() > asked);
    }
}
