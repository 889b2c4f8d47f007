package com.draralia.teacher.china.module.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.lease.LeaseFlow;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApplyActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P3: the reviewer agrees to a pending one-item request from the hub's audit row ll_04. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PurchaseApplyActivityTest {

    private static final String AUDIT = "/api/purchase/apply_orders/5/audit/";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void agreeingSendsTheAuditAndLeavesOnlyTheUnauditedList() throws Exception {
        PurchaseApplyActivity audit = TestSupport.open(LeaseFlow.openHub(), R.id.ll_04, PurchaseApplyActivity.class);
        final RecyclerView pending = audit.findViewById(R.id.rv_data);
        TestSupport.waitFor(() -> pending.getAdapter().getItemCount() > 0);
        assertEquals(1, pending.getAdapter().getItemCount());
        assertFalse(TestSupport.shownTexts(pending).contains("李老师"));
        TestSupport.touchShown(TestSupport.inFirstRow(audit, R.id.tv_agree));
        JsonObject body = TestSupport.sent("POST", AUDIT);
        assertEquals(2, body.get("audit_status").getAsInt());
    }
}
