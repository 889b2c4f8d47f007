/*
 * Covers the medicine flow reached from the home menu when medication_type is saved as 1. One test
 * refuses a parent's request with a typed reason and checks the batch id and reason in the POST
 * body. The other checks which dose times of a partly given request still accept a teacher note.
 * Each test sets medication_type before logging in, because the home menu is expected to open
 * NewMedicineChildSelectActivity only under that value.
 */
package com.draralia.teacher.china.module.infant;

import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home "+" medicine (medication_type 1) -> parents' requests -> a batch refused with a reason. */
@RunWith(RobolectricTestRunner.class)
public class NewMedicineChildSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    @Test
    public void refuseAParentsRequest() throws Exception {
        // Saved before loginToHome, so the home menu built at login routes the medicine item to
        // the new request screen checked below.
        SharePrefUtils.saveInt("medication_type", 1);
        HomeActivity home = TestSupport.loginToHome();
        Intent intent = TestSupport.homeMenu(home, R.string.txt_infant_menu_medicine);
        assertEquals(NewMedicineChildSelectActivity.class.getName(), intent.getComponent().getClassName());
        NewMedicineChildSelectActivity requests = open(NewMedicineChildSelectActivity.class, intent);

        // Tapping the status of the row for this child opens the refusal dialog read just after.
        TestSupport.click(TestSupport.row(requests.rvList, "李小明").findViewById(R.id.tv_status));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_create)).setText("药品已过期");
        TestSupport.click(dialog.findViewById(R.id.btn_confirm));
        // The deny POST's body must name the row's batch, 21, and carry the reason typed into
        // edt_create.
        JsonObject body = sent("POST", "/api/medication/medication_request/teahcer_deny_requests/", 0);
        assertEquals(21, body.get("batch_id").getAsInt());
        assertEquals("药品已过期", body.get("deny_reason").getAsString());
    }

    @Test
    public void laterDoseShowsAfterOneRecorded() throws Exception {
        // Replaces the show_records reply for record 51 with total_times 3, complete_times 1 and
        // one record. This reply is what the dose screen opened below is expected to load.
        TestSupport.docs().add("GET /api/medication/medication_record/51/show_records/", new JsonParser().parse(
                "{'status':1,'data_dict':{'child_name':'李小明','request_time':'2024-05-06T08:00:00Z','total_times':3,"
                + "'complete_times':1,'medicine_name':'止咳糖浆','request_image_list':[],'record_list':[{"
                + "'verified_medication_record':'周老师','teacher_note':'第一次','record_time':'2024-05-06T09:00:00Z'}]}}"));
        SharePrefUtils.saveInt("medication_type", 1);
        HomeActivity home = TestSupport.loginToHome();
        NewMedicineChildSelectActivity requests = open(NewMedicineChildSelectActivity.class,
                TestSupport.homeMenu(home, R.string.txt_infant_menu_medicine));
        RecyclerView doses = TestSupport.row(requests.rvList, "李小明").findViewById(R.id.rv_medicine_record);
        // Row 0 of the child's nested dose list starts the dose screen.
        TestSupport.clickRow(doses, 0);
        NewMedicationActivity dose = open(NewMedicationActivity.class, TestSupport.nextScreen(requests));
        TestSupport.quiet();
        // Of the 3 times, index 0 is recorded and index 1 is the next due. Ticking index 2, a
        // later time, must leave the note field disabled.
        TestSupport.clickRow(dose.rv_times, 2, R.id.check_time);
        assertFalse(dose.edt_teacher_note.isEnabled());
    }
}
