package com.draralia.teacher.china.module.infant;

import static com.draralia.teacher.china.module.office_car.OfficeScreens.open;
import static com.draralia.teacher.china.module.office_car.OfficeScreens.sent;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.message.Rows;
import com.draralia.teacher.china.module.office_car.OfficeScreens;
import com.draralia.teacher.china.module.teacherdevelop.Taps;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** N6: the "medication" notice -> parents' requests per class -> a dose recorded with its verifying teacher. */
@RunWith(RobolectricTestRunner.class)
public class MedicineChildSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Taps.grantMedia();
    }

    @After
    public void tearDown() {
        OfficeScreens.closeAll();
    }

    @Test
    public void recordADose() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        // AnnouncementActivity opens this screen for a "medication" notice with a plain intent.
        MedicineChildSelectActivity requests = open(MedicineChildSelectActivity.class, new Intent(home, MedicineChildSelectActivity.class));
        View row = Rows.listRow(requests.exLvChild, "王小刚");
        requests.exLvChild.performItemClick(row, requests.exLvChild.getPositionForView(row), 0);
        Intent intent = Rows.started(requests);
        assertEquals(61, intent.getIntExtra("id", 0));
        MedicationActivity dose = open(MedicationActivity.class, intent);
        OfficeScreens.waitShown(dose, "发烧时服用");
        TestSupport.settle();

        TestSupport.click(dose.relative_select);
        OfficeScreens.pick(0);
        dose.edt_teacher_note.setText("已按时服用");
        OfficeScreens.clickText(dose.title_bar, dose.getString(R.string.txt_medication_submit));
        JsonObject body = sent("POST", "/api/medication/medication_record/61/teacher_add_record/", 0);
        assertEquals(7, body.get("verified_teacher_id").getAsInt());
        assertEquals("已按时服用", body.get("teacher_note").getAsString());
    }
}
