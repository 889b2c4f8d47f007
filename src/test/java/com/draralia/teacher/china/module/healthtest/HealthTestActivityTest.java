package com.draralia.teacher.china.module.healthtest;

import static com.draralia.teacher.china.module.office_car.OfficeScreens.count;
import static com.draralia.teacher.china.module.office_car.OfficeScreens.open;
import static com.draralia.teacher.china.module.office_car.OfficeScreens.sent;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;

/** T1-T2: Home "+" health test -> the class's tests, a new test, and sports scores. */
@RunWith(RobolectricTestRunner.class)
public class HealthTestActivityTest {

    private HealthTestActivity tests;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Taps.grantMedia();
        HomeActivity home = TestSupport.loginToHome();
        Intent intent = Taps.homeMenu(home, R.string.text_menu_healthtest);
        assertEquals(HealthTestActivity.class.getName(), intent.getComponent().getClassName());
        tests = open(HealthTestActivity.class, intent);
    }

    @After
    public void tearDown() {
        OfficeScreens.closeAll();
    }

    /** T1: the first class's tests show; a new one goes to that class and the list reloads. */
    @Test
    public void createAHealthTest() throws Exception {
        Rows.row(tests.rv_healthdata, "春季体测");
        int loads = count("GET", "/api/physicaltest/test/");
        TestSupport.click(tests.findViewById(R.id.iv_add_health));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_create)).setText("秋季体测");
        TestSupport.click(dialog.findViewById(R.id.btn_confirm));
        JsonObject body = sent("POST", "/api/physicaltest/test/", 0);
        assertEquals("秋季体测", body.get("title").getAsString());
        assertEquals(1, body.get("classid").getAsInt());
        TestSupport.waitFor(() -> count("GET", "/api/physicaltest/test/") > loads);
    }

    /** T2: a test -> a sports item -> a child's typed score goes to the server for that child. */
    @Test
    public void enterASportsScore() throws Exception {
        Rows.tap(tests.rv_healthdata, "春季体测");
        HealthProjectActivity project = open(HealthProjectActivity.class, Rows.started(tests));
        Rows.tap((RecyclerView) project.findViewById(R.id.rv_project), "立定跳远");
        UnitActivity unit = open(UnitActivity.class, Rows.started(project));
        Rows.tap(unit.rv_student_uncomplete, "张小红");
        unit.edt_score.setText("85");
        TestSupport.click(unit.btn_start_time);
        JsonObject body = sent("POST", "/api/physicaltest/4/categorys/create_sports_record/", 0);
        assertEquals("85", body.get("value").getAsString());
        assertEquals(2, body.get("student_id").getAsInt());
        assertEquals(3, body.get("category_id").getAsInt());
    }
}
