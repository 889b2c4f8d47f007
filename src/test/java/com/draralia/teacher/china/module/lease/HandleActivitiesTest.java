package com.draralia.teacher.china.module.lease;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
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

/** The keeper's screens: L10 handing out borrowed materials (ll_10), L11 issuing consumables (ll_11). */
@RunWith(RobolectricTestRunner.class)
public class HandleActivitiesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void materialsAwaitingCollectionAreConfirmedInBulk() throws Exception {
        final MaterailHandleActivity handle = TestSupport.open(LeaseFlow.openHub(), R.id.ll_10,
                MaterailHandleActivity.class);
        final String pending = String.format(handle.getString(R.string.hold_get), 1);
        TestSupport.waitFor(() -> pending.contentEquals(((TextView) handle.findViewById(R.id.tv_pending)).getText()));
        TestSupport.click(handle.findViewById(R.id.all_handler));
        TestSupport.click(handle.findViewById(R.id.all_handler_action));
        String batch = "/api/resource/management/borrow-return-manage/batch/";
        JsonObject body = TestSupport.sent("POST", batch);
        assertEquals(1, body.get("option_status").getAsInt());
    }

    @Test
    public void selectedConsumableApplicationsAreIssued() throws Exception {
        ConsumablesHandleActivity handle = TestSupport.open(LeaseFlow.openHub(), R.id.ll_11,
                ConsumablesHandleActivity.class);
        final RecyclerView rows = handle.findViewById(R.id.rv_data);
        TestSupport.waitShown(rows, "王老师的领用申请");
        TestSupport.click(handle.findViewById(R.id.all_handler));
        TestSupport.clickRow(rows, 0, R.id.all_handler_iv);
        TestSupport.click(handle.findViewById(R.id.all_handler_action));
        String batch = "/api/resource/management/consumables/operate_application/batch/";
        JsonObject body = TestSupport.sent("POST", batch);
        assertEquals(12, body.getAsJsonArray("ids").get(0).getAsInt());
    }
}
