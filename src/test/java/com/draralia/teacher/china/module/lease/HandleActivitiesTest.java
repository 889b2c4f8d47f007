/*
 * Drives the keeper's hand-out screens reached from hub rows ll_10 and ll_11. For borrowed
 * materials, the test waits for one item pending. It checks that a row has no agree or refuse
 * buttons, then hands the row out through batch mode: all_handler, the row's tick, then
 * all_handler_action. It expects option_status 1, and the row must then show under the processed
 * tab with the to-return status, still without those buttons. For consumables, it ticks the first
 * application in batch mode and expects that application's id, 12, in the batch POST.
 */
package com.draralia.teacher.china.module.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.lease.consumableshandle.ConsumablesHandleActivity;
import com.draralia.teacher.china.module.lease.materialhandle.MaterailHandleActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The keeper's screens: handing out borrowed materials (ll_10), issuing consumables (ll_11). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HandleActivitiesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void materialsAwaitingCollectionAreConfirmedInBulk() throws Exception {
        final MaterailHandleActivity handle = TestSupport.open(LeaseFlow.openHub(), R.id.ll_10,
                MaterailHandleActivity.class);
        // hold_get filled with 1 is the pending count text the tab should show once the list has
        // loaded.
        final String pending = String.format(handle.getString(R.string.hold_get), 1);
        TestSupport.waitFor(() -> pending.contentEquals(((TextView) handle.findViewById(R.id.tv_pending)).getText()));
        // A row offers no 同意/拒绝 of its own, on 待领取 as on 待归还: the hand-out goes through 批量处理.
        final String applicant = String.format(handle.getString(R.string.history_title_format_handler), "王老师");
        String agree = handle.getString(R.string.purchase_agree);
        String refuse = handle.getString(R.string.purchase_refuse);
        // row finds the applicant's row by its title, made from history_title_format_handler and
        // the name.
        List<String> awaiting = TestSupport.shownTexts(TestSupport.row(handle, applicant));
        assertFalse(awaiting.toString(), awaiting.contains(agree) || awaiting.contains(refuse));
        // all_handler turns on batch mode, which shows the per-row all_handler_iv ticks used next.
        TestSupport.click(handle.findViewById(R.id.all_handler));
        TestSupport.scrollAndTouch(TestSupport.row(handle, applicant).findViewById(R.id.all_handler_iv));
        TestSupport.click(handle.findViewById(R.id.all_handler_action));
        String batch = "/api/resource/management/borrow-return-manage/batch/";
        JsonObject body = TestSupport.sent("POST", batch);
        // option_status 1 is the hand-out choice sent in the batch body.
        assertEquals(1, body.get("option_status").getAsInt());
        // The row handed out now waits under 待归还.
        TestSupport.quiet();
        // The processed tab is opened only after quiet, so the list it loads follows the hand-out.
        TestSupport.touchShown(handle.findViewById(R.id.tv_processed));
        final String back = handle.getString(R.string.hold_back);
        // Polls until the applicant's row shows the hold_back status, then hands that row back.
        View returning = TestSupport.waitFor(() -> {
            View row = TestSupport.row(handle, applicant);
            return back.contentEquals(((TextView) row.findViewById(R.id.tv_status)).getText()) ? row : null;
        });
        List<String> shown = TestSupport.shownTexts(returning);
        assertFalse(shown.toString(), shown.contains(agree) || shown.contains(refuse));
    }

    @Test
    public void selectedConsumableApplicationsAreIssued() throws Exception {
        ConsumablesHandleActivity handle = TestSupport.open(LeaseFlow.openHub(), R.id.ll_11,
                ConsumablesHandleActivity.class);
        final RecyclerView rows = handle.findViewById(R.id.rv_data);
        // Waits for the application row before entering batch mode, so row 0 exists to be ticked.
        TestSupport.waitShown(rows, "王老师的领用申请");
        TestSupport.click(handle.findViewById(R.id.all_handler));
        TestSupport.clickRow(rows, 0, R.id.all_handler_iv);
        TestSupport.click(handle.findViewById(R.id.all_handler_action));
        String batch = "/api/resource/management/consumables/operate_application/batch/";
        JsonObject body = TestSupport.sent("POST", batch);
        // The first id in the batch body must be the ticked application's id, 12.
        assertEquals(12, body.getAsJsonArray("ids").get(0).getAsInt());
    }
}
