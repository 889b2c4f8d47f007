package com.draralia.teacher.china.module.infant;

import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.sent;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** N5: Home "+" medicine (medication_type 1) -> parents' requests -> a batch refused with a reason. */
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
        SharePrefUtils.saveInt("medication_type", 1);
        HomeActivity home = TestSupport.loginToHome();
        Intent intent = TestSupport.homeMenu(home, R.string.txt_infant_menu_medicine);
        assertEquals(NewMedicineChildSelectActivity.class.getName(), intent.getComponent().getClassName());
        NewMedicineChildSelectActivity requests = open(NewMedicineChildSelectActivity.class, intent);

        TestSupport.click(TestSupport.row(requests.rvList, "李小明").findViewById(R.id.tv_status));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_create)).setText("药品已过期");
        TestSupport.click(dialog.findViewById(R.id.btn_confirm));
        JsonObject body = sent("POST", "/api/medication/medication_request/teahcer_deny_requests/", 0);
        assertEquals(21, body.get("batch_id").getAsInt());
        assertEquals("药品已过期", body.get("deny_reason").getAsString());
    }
}
