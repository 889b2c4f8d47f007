package com.draralia.teacher.china.module.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.lease.LeaseFlow;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApplyActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApplyDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The reviewer agrees to a pending one-item request from the hub's audit row ll_04; a detail offers 同意/拒绝 on items not yet audited, and its back keeps a half-done review. */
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
        // A second pending request, of two items, reviewed item by item in its detail.
        TestSupport.docs().getAsJsonObject("GET /api/purchase/apply_orders/").getAsJsonArray("results").add(new JsonParser().parse(
                "{\"id\": 4, \"status\": 1, \"title\": \"赵老师\", \"apply_time\": \"2024-05-07 08:00\", \"is_audited\": 0, \"files\": [],"
                + " \"purchase_apply_items\": [{\"id\": 41, \"name\": \"画笔\", \"number\": \"5\", \"audit_status\": 0},"
                + " {\"id\": 42, \"name\": \"剪刀\", \"number\": \"8\", \"audit_status\": 0}]}"));
        PurchaseApplyActivity audit = TestSupport.open(LeaseFlow.openHub(), R.id.ll_04, PurchaseApplyActivity.class);
        final RecyclerView pending = audit.findViewById(R.id.rv_data);
        TestSupport.waitFor(() -> pending.getAdapter().getItemCount() > 0);
        assertEquals(2, pending.getAdapter().getItemCount());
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
        // 赵老师's request: one item approved, the back on top keeps the screen and asks for the rest; the
        // other item refused with a reason sends both decisions and closes the detail.
        TestSupport.quiet();
        TestSupport.touchShown(TestSupport.text(audit, "赵老师"));
        PurchaseApplyDetailActivity twoItems = TestSupport.next(audit, PurchaseApplyDetailActivity.class);
        RecyclerView items = twoItems.findViewById(R.id.rv_purchase);
        touchInRow(items, "画笔", R.id.tv_agree);
        // The back arrow where the screen draws it, at its top left.
        float dp = twoItems.getResources().getDisplayMetrics().density;
        TestSupport.touchShown(twoItems.findViewById(android.R.id.content), 20 * dp, 20 * dp);
        TestSupport.toast(twoItems, R.string.purchase_apply_complete);
        assertFalse(twoItems.isFinishing());
        touchInRow(items, "剪刀", R.id.tv_refuse_detail);
        TestSupport.find(TestSupport.dialogRoot(), EditText.class, null).setText("已有库存");
        TestSupport.press(twoItems.getString(R.string.purchase_confirm));
        JsonArray decided = TestSupport.sent("POST", "/api/purchase/apply_orders/4/audit/").getAsJsonArray("audit_items");
        assertEquals(2, decided.size());
        assertEquals(2, decided.get(0).getAsJsonObject().get("audit_status").getAsInt());
        assertEquals(3, decided.get(1).getAsJsonObject().get("audit_status").getAsInt());
        assertEquals("已有库存", decided.get(1).getAsJsonObject().get("audit_remark").getAsString());
        TestSupport.waitFor(twoItems::isFinishing);
        // Under 已审核, 李老师's items are approved (status 2): their rows offer no 同意 or 拒绝.
        TestSupport.quiet();
        TestSupport.touchShown(audit.findViewById(R.id.rb_2));
        TestSupport.touchShown(TestSupport.text(audit, "李老师"));
        PurchaseApplyDetailActivity audited = TestSupport.next(audit, PurchaseApplyDetailActivity.class);
        List<String> done = TestSupport.shownTexts(TestSupport.row((RecyclerView) audited.findViewById(R.id.rv_purchase), "皮球"));
        assertFalse(done.toString(), done.contains(agree) || done.contains(refuse));
    }

    /** Taps the view with the id in the item row showing the name, where the list draws it once scrolled to. */
    private static void touchInRow(RecyclerView items, String name, int id) throws Exception {
        int at = items.getChildAdapterPosition(TestSupport.row(items, name));
        items.requestLayout();
        items.scrollToPosition(at);
        TestSupport.frames();
        TestSupport.scrollAndTouch(items.findViewHolderForAdapterPosition(at).itemView.findViewById(id));
    }
}
