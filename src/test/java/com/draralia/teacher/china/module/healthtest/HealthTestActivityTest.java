package com.draralia.teacher.china.module.healthtest;

import static com.draralia.teacher.china.module.office_car.OfficeScreens.count;
import static com.draralia.teacher.china.module.office_car.OfficeScreens.open;
import static com.draralia.teacher.china.module.office_car.OfficeScreens.sent;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.healthtest.fragment.QualityFragment;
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

/** T1-T6: Home "+" health test -> the class's tests, a new test, and sports scores. */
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
        Rows.tap(OfficeScreens.await(() -> (RecyclerView) project.findViewById(R.id.rv_project)), "立定跳远");
        UnitActivity unit = open(UnitActivity.class, Rows.started(project));
        Rows.tap(unit.rv_student_uncomplete, "张小红");
        unit.edt_score.setText("85");
        TestSupport.click(unit.btn_start_time);
        JsonObject body = sent("POST", "/api/physicaltest/4/categorys/create_sports_record/", 0);
        assertEquals("85", body.get("value").getAsString());
        assertEquals(2, body.get("student_id").getAsInt());
        assertEquals(3, body.get("category_id").getAsInt());
    }

    /** A test -> its body-quality tab -> the row named name; returns the screen the row starts. */
    private Intent qualityRow(String name) throws Exception {
        Rows.tap(tests.rv_healthdata, "春季体测");
        HealthProjectActivity project = open(HealthProjectActivity.class, Rows.started(tests));
        Rows.tap(OfficeScreens.await(() -> {
            for (Fragment fragment : project.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof QualityFragment && fragment.getView() != null) {
                    return (RecyclerView) fragment.getView().findViewById(R.id.rv_project);
                }
            }
            return null;
        }), name);
        return Rows.started(project);
    }

    /** T3: a child's height and weight go to the server as categories 1 and 2. */
    @Test
    public void enterHeightAndWeight() throws Exception {
        HeighWeightActivity form = open(HeighWeightActivity.class, qualityRow("身高体重"));
        Rows.tap(form.rv_student_uncomplete, "李小明");
        form.edt_heigh.setText("105.5");
        form.edt_weight.setText("18");
        TestSupport.click(form.btn_start_time);
        JsonObject body = sent("POST", "/api/physicaltest/4/categorys/create_wh_record/", 0);
        assertEquals(1, body.get("student_id").getAsInt());
        assertEquals(105.5, body.getAsJsonArray("category_list").get(0).getAsJsonObject().get("value").getAsDouble(), 0.01);
        assertEquals(18, body.getAsJsonArray("category_list").get(1).getAsJsonObject().get("value").getAsDouble(), 0.01);
    }

    /** T4: in the posture list an untested child goes to the guided camera, a tested one to its result. */
    @Test
    public void postureListPicksCameraOrResult() throws Exception {
        HealthBodyListActivity list = open(HealthBodyListActivity.class, qualityRow("体态"));
        Rows.tap(list.rv_student_uncomplete, "李小明");
        assertEquals(CustomCameraActivity.class.getName(), Rows.started(list).getComponent().getClassName());
        Rows.tap(list.rv_student_complete, "王小刚");
        Intent result = Rows.started(list);
        assertEquals(BodyTestActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("stuId", 0));
    }

    /** T5: bone age, bone density and trace element choices go to the server as their assess codes. */
    @Test
    public void enterPhysiqueResults() throws Exception {
        HealthBodyListActivity list = open(HealthBodyListActivity.class, qualityRow("体质"));
        Rows.tap(list.rv_student_uncomplete, "李小明");
        PhysiqueTestActivity test = open(PhysiqueTestActivity.class, Rows.started(list));
        TestSupport.click(test.findViewById(R.id.rb_boneage_early));
        TestSupport.click(test.findViewById(R.id.rb_bonedensity_mild_deficiency));
        TestSupport.click(test.findViewById(R.id.rb_traceelement_lack));
        OfficeScreens.clickText(test.title_bar, test.getString(R.string.save));
        JsonObject body = sent("POST", "/api/physicaltest/4/categorys/create_body_shape/", 0);
        assertEquals(1, body.get("student_id").getAsInt());
        assertEquals("[31]", body.getAsJsonArray("category_list").get(0).getAsJsonObject().get("assess").toString());
        assertEquals("[42]", body.getAsJsonArray("category_list").get(1).getAsJsonObject().get("assess").toString());
        assertEquals("[51]", body.getAsJsonArray("category_list").get(2).getAsJsonObject().get("assess").toString());
    }

    /** T6: a test's report area -> its published items; the first item's scores list the children. */
    @Test
    public void viewPublishedReport() throws Exception {
        TestSupport.click(Rows.row(tests.rv_healthdata, "春季体测").findViewById(R.id.rl_report));
        HealthTestAllPublishedActivity report = open(HealthTestAllPublishedActivity.class, Rows.started(tests));
        // The score list holds a header row and then each child's score.
        OfficeScreens.await(() -> report.rv_grade.getAdapter().getItemCount() == 3);
    }
}
