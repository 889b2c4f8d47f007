/*
 * Tests the repair flow in Robolectric: reporting from the form, the report history, a manager
 * dispatching a repairer, and a repairer recording the outcome. setUp resets the stubbed answers
 * and logs in, keeping Home as the context for each screen's Intent. tearDown closes every screen
 * afterwards. Sending tests count a path's requests before the click and then read the body of the
 * next one with sent. Tests that expect no request compare the counts instead. Some tests replace
 * the history or repairer-list answer before the screen opens or before a page is loaded.
 */
package com.draralia.teacher.china.module.report_repair;

import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.dialogRoot;
import static com.draralia.teacher.china.TestSupport.all;
import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.applySeal.ApplySealActivityTest;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Report a repair (More tab), follow it, dispatch it and record the outcome (announcement). */
@RunWith(RobolectricTestRunner.class)
public class ApplicationRepairActivityTest {

    /**
     * The Home screen from login, used as the context for the Intents that open each repair
     * screen.
     */
    private HomeActivity home;

    @After
    public void tearDown() {
        // Closes the screens a test opened, so none remain for the next test.
        TestSupport.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        home = TestSupport.loginToHome();
    }

    @Test
    public void reportIsSentAndHistoryOpens() throws Exception {
        ApplicationRepairActivity form = open(ApplicationRepairActivity.class, new Intent(home, ApplicationRepairActivity.class));
        form.editName.setText("空调");
        form.editLocation.setText("小一班");
        form.editDesc.setText("不制冷");
        int before = count("POST", "/api/repair/application/");
        TestSupport.click(form.findViewById(R.id.btn_input));
        // Reads the first POST after index before, so the report from this click is the one
        // checked.
        JsonObject body = sent("POST", "/api/repair/application/", before);
        assertEquals("空调", body.get("name").getAsString());
        // The form sets no level here, and the report goes out with level 1.
        assertEquals(1, body.get("level").getAsInt());
        assertEquals(RepairApplyHistoryActivity.class.getName(), TestSupport.nextScreen(form).getComponent().getClassName());
    }

    /** The damage reason typed on the form goes with the report. */
    @Test
    public void reportCarriesTheReason() throws Exception {
        ApplicationRepairActivity form = open(ApplicationRepairActivity.class, new Intent(home, ApplicationRepairActivity.class));
        form.editName.setText("空调");
        form.editLocation.setText("小一班");
        form.editDesc.setText("不制冷");
        form.editReason.setText("压缩机坏了");
        int before = count("POST", "/api/repair/application/");
        TestSupport.click(form.findViewById(R.id.btn_input));
        assertEquals("压缩机坏了", sent("POST", "/api/repair/application/", before).get("damage_reason").getAsString());
    }

    @Test
    public void reportNeedsNameLocationAndDescription() throws Exception {
        ApplicationRepairActivity form = open(ApplicationRepairActivity.class, new Intent(home, ApplicationRepairActivity.class));
        form.editName.setText("空调");
        int before = count("POST", "/api/repair/application/");
        TestSupport.click(form.findViewById(R.id.btn_input));
        // The form shows the input_content message and does not send.
        waitShown(form, form.getString(R.string.input_content));
        assertEquals(before, count("POST", "/api/repair/application/"));
        // No history screen is started after a rejected report.
        assertNull(TestSupport.startedScreen(form));
    }

    @Test
    public void historyListsMyReports() throws Exception {
        RepairApplyHistoryActivity list = open(RepairApplyHistoryActivity.class, new Intent(home, RepairApplyHistoryActivity.class));
        waitShown(list, "报修物品：饮水机");
    }

    /** A load-more answered without a results list keeps the history shown. */
    @Test
    public void loadMoreWithoutResultsKeepsHistory() throws Exception {
        RepairApplyHistoryActivity list = open(RepairApplyHistoryActivity.class, new Intent(home, RepairApplyHistoryActivity.class));
        waitShown(list, "报修物品：饮水机");
        // Lets the first page finish loading before its answer is replaced, so the replacement
        // only affects the load-more.
        TestSupport.settle();
        // The data object has no results list.
        TestSupport.docs().add("GET /api/repair/application/", new JsonParser().parse("{\"data\": {}}"));
        // Pulling up asks for the next page, which gets the data object without results.
        ApplySealActivityTest.pullUp(list.refreshLayout);
        TestSupport.settle();
        waitShown(list, "报修物品：饮水机");
    }

    @Test
    public void managerDispatchesARepairer() throws Exception {
        final RepairManageListActivity list = open(RepairManageListActivity.class, new Intent(home, RepairManageListActivity.class));
        waitShown(list, "开始维修");
        TestSupport.settle(); // the repairer list the picker offers
        // The first row's operate button exists only once the row is bound, so the wait returns it
        // when ready.
        View operate = TestSupport.await(new Callable<View>() {
            @Override
            public View call() {
                return list.rvRepair.findViewHolderForAdapterPosition(0) == null ? null
                        : list.rvRepair.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_operate);
            }
        });
        TestSupport.click(operate);
        int before = count("POST", "/api/repair/repairman/distribute_repairer/");
        // Submitting the repairer picker dispatches the repair.
        TestSupport.click(dialogRoot().findViewById(R.id.btnSubmit));
        JsonObject body = sent("POST", "/api/repair/repairman/distribute_repairer/", before);
        // The request carries repair 3 and repairer 21.
        assertEquals(3, body.get("id").getAsInt());
        assertEquals(21, body.get("repairer").getAsInt());
        // After dispatch the list shows the repairer's name.
        waitShown(list, "李师傅");
    }

    /** Confirming the repairer picker while no repairer is listed sends nothing. */
    @Test
    public void dispatchWithNoRepairersSendsNothing() throws Exception {
        // An empty repairer list, so the picker has no one to choose.
        TestSupport.docs().add("GET /api/repair/repairman/repairer_list/", new JsonParser().parse("{\"data\": {\"repairer\": []}}"));
        final RepairManageListActivity list = open(RepairManageListActivity.class, new Intent(home, RepairManageListActivity.class));
        waitShown(list, "开始维修");
        TestSupport.settle();
        TestSupport.click(TestSupport.await(() -> list.rvRepair.findViewHolderForAdapterPosition(0) == null ? null
                : list.rvRepair.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_operate)));
        int before = count("POST", "/api/repair/repairman/distribute_repairer/");
        TestSupport.click(dialogRoot().findViewById(R.id.btnSubmit));
        TestSupport.settle();
        // An unchanged count shows that confirming with no repairers sent no dispatch.
        assertEquals(before, count("POST", "/api/repair/repairman/distribute_repairer/"));
    }

    @Test
    public void repairerRecordsTheOutcome() throws Exception {
        // Opens the detail of repair 3 as a manager, with pending set to "0".
        Intent intent = new Intent(home, RepairManageDetailActivity.class)
                .putExtra("id", 3).putExtra("pending", "0").putExtra("isManager", true);
        RepairManageDetailActivity detail = open(RepairManageDetailActivity.class, intent);
        waitShown(detail, "饮水机");
        TestSupport.click(detail.findViewById(R.id.btn_success));
        View dialog = dialogRoot();
        // The second text field in the outcome dialog is where the damage reason goes.
        all(dialog, android.widget.EditText.class, null).get(1).setText("滤芯堵塞");
        int before = count("PUT", "/api/repair/application/3/complete/");
        com.draralia.teacher.china.TestSupport.clickText(dialog, "确定");
        JsonObject body = sent("PUT", "/api/repair/application/3/complete/", before);
        // The complete request sends state 2 with the typed reason.
        assertEquals(2, body.get("state").getAsInt());
        assertEquals("滤芯堵塞", body.get("damage_reason").getAsString());
    }
}
