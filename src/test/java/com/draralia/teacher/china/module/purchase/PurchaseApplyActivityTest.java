package com.draralia.teacher.china.module.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.lease.LeaseFlow;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApplyActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApplyDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** P3: the reviewer agrees to a pending one-item request from the hub's audit row ll_04; a detail offers 同意/拒绝 on items not yet audited. */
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
        // The request's detail: its item, not audited yet, offers 同意 and 拒绝 of its own.
        String agree = audit.getString(R.string.purchase_agree);
        String refuse = audit.getString(R.string.purchase_refuse);
        TestSupport.touchShown(TestSupport.text(audit, "王老师"));
        PurchaseApplyDetailActivity detail = TestSupport.next(audit, PurchaseApplyDetailActivity.class);
        List<String> open = TestSupport.shownTexts(TestSupport.row((RecyclerView) detail.findViewById(R.id.rv_purchase), "彩泥"));
        assertTrue(open.toString(), open.contains(agree) && open.contains(refuse));
        TestSupport.touchShown(TestSupport.inFirstRow(audit, R.id.tv_agree));
        JsonObject body = TestSupport.sent("POST", AUDIT);
        assertEquals(2, body.get("audit_status").getAsInt());
        // Under 已审核, 李老师's items are approved (status 2): their rows offer no 同意 or 拒绝.
        TestSupport.quiet();
        TestSupport.touchShown(audit.findViewById(R.id.rb_2));
        TestSupport.touchShown(TestSupport.text(audit, "李老师"));
        PurchaseApplyDetailActivity audited = TestSupport.next(audit, PurchaseApplyDetailActivity.class);
        List<String> done = TestSupport.shownTexts(TestSupport.row((RecyclerView) audited.findViewById(R.id.rv_purchase), "皮球"));
        assertFalse(done.toString(), done.contains(agree) || done.contains(refuse));
    }
}
