package com.draralia.teacher.china.module.healthtest;

import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.healthtest.fragment.QualityFragment;
import com.draralia.teacher.china.module.healthtest.service.HealthUploadService;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Home "+" health test -> the class's tests, a new test, and sports scores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HealthTestActivityTest {

    private HealthTestActivity tests;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        HomeActivity home = TestSupport.loginToHome();
        Intent intent = TestSupport.homeMenu(home, R.string.text_menu_healthtest);
        assertEquals(HealthTestActivity.class.getName(), intent.getComponent().getClassName());
        tests = open(HealthTestActivity.class, intent);
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    /**
     * The first class's tests show; a new one goes to that class and the list reloads; a test's
     * 重命名 and another's 删除, tapped where drawn, rename and delete them in the reloaded list.
     */
    @Test
    public void createAHealthTest() throws Exception {
        TestSupport.row(tests.rv_healthdata, "春季体测");
        TestSupport.click(tests.findViewById(R.id.iv_add_health));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_create)).setText("秋季体测");
        confirmThenReload();
        JsonObject body = sent("POST", "/api/physicaltest/test/", 0);
        assertEquals("秋季体测", body.get("title").getAsString());
        assertEquals(1, body.get("classid").getAsInt());

        TestSupport.scrollAndTouch(TestSupport.row(tests, "春季体测").findViewById(R.id.right_rename));
        EditText name = TestSupport.dialogRoot().findViewById(R.id.edt_create);
        assertEquals("春季体测", name.getText().toString());
        name.setText("春季复测");
        confirmThenReload();
        assertEquals("春季复测", sent("PUT", "/api/physicaltest/test/4/").get("title").getAsString());
        TestSupport.scrollAndTouch(TestSupport.row(tests, "冬季体测").findViewById(R.id.right_delete));
        TestSupport.waitShown(TestSupport.dialogRoot(), "冬季体测");
        confirmThenReload();
        assertEquals(1, count("DELETE", "/api/physicaltest/test/5/"));
        List<String> shown = TestSupport.rows(tests.rv_healthdata);
        assertTrue(shown.toString(), shown.contains("春季复测") && shown.contains("秋季体测"));
        assertFalse(shown.toString(), shown.contains("春季体测") || shown.contains("冬季体测"));
    }

    /** Deleting the class's last test empties its list. */
    @Test
    public void deleteTheLastTest() throws Exception {
        for (String title : new String[]{"春季体测", "冬季体测"}) {
            TestSupport.scrollAndTouch(TestSupport.row(tests, title).findViewById(R.id.right_delete));
            TestSupport.waitShown(TestSupport.dialogRoot(), title);
            confirmThenReload();
        }
        assertEquals("[]", TestSupport.rows(tests.rv_healthdata).toString());
    }

    /** Presses OK on the dialog shown, then waits until the list it reloads has been answered. */
    private static void confirmThenReload() throws Exception {
        int loads = count("GET", "/api/physicaltest/test/");
        TestSupport.confirm();
        TestSupport.waitFor(() -> count("GET", "/api/physicaltest/test/") > loads);
        TestSupport.settle();
    }

    /** A test -> a sports item -> a child's typed score goes to the server for that child. */
    @Test
    public void enterASportsScore() throws Exception {
        TestSupport.tap(tests.rv_healthdata, "春季体测");
        HealthProjectActivity project = open(HealthProjectActivity.class, TestSupport.nextScreen(tests));
        TestSupport.tap(TestSupport.await(() -> (RecyclerView) project.findViewById(R.id.rv_project)), "立定跳远");
        UnitActivity unit = open(UnitActivity.class, TestSupport.nextScreen(project));
        TestSupport.tap(unit.rv_student_uncomplete, "张小红");
        unit.edt_score.setText("85");
        TestSupport.click(unit.btn_start_time);
        JsonObject body = sent("POST", "/api/physicaltest/4/categorys/create_sports_record/", 0);
        assertEquals("85", body.get("value").getAsString());
        assertEquals(2, body.get("student_id").getAsInt());
        assertEquals(3, body.get("category_id").getAsInt());
    }

    /** A test -> its body-quality tab -> the row named name; returns the screen the row starts. */
    private Intent qualityRow(String name) throws Exception {
        TestSupport.tap(tests.rv_healthdata, "春季体测");
        HealthProjectActivity project = open(HealthProjectActivity.class, TestSupport.nextScreen(tests));
        TestSupport.tap(TestSupport.await(() -> {
            for (Fragment fragment : project.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof QualityFragment && fragment.getView() != null) {
                    return (RecyclerView) fragment.getView().findViewById(R.id.rv_project);
                }
            }
            return null;
        }), name);
        return TestSupport.nextScreen(project);
    }

    /** The test's tabs come back when the screen is recreated; a sports row and a body-quality row still go with the test's ids. */
    @Test
    public void rowsAfterTheScreenWasRecreated() throws Exception {
        TestSupport.tap(tests.rv_healthdata, "春季体测");
        Intent intent = TestSupport.nextScreen(tests);
        ActivityController<HealthProjectActivity> first = Robolectric.buildActivity(HealthProjectActivity.class, intent).setup();
        TestSupport.row(TestSupport.await(() -> (RecyclerView) first.get().findViewById(R.id.rv_project)), "立定跳远");
        Bundle state = new Bundle();
        first.pause().stop().saveInstanceState(state);
        HealthProjectActivity project = Robolectric.buildActivity(HealthProjectActivity.class, intent).setup(state).get();
        TestSupport.tap(TestSupport.await(() -> (RecyclerView) project.findViewById(R.id.rv_project)), "立定跳远");
        assertEquals(4, TestSupport.nextScreen(project).getIntExtra("project_id", 0));
        TestSupport.tap(TestSupport.await(() -> {
            for (Fragment fragment : project.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof QualityFragment && fragment.getView() != null) {
                    return (RecyclerView) fragment.getView().findViewById(R.id.rv_project);
                }
            }
            return null;
        }), "身高体重");
        Intent row = TestSupport.nextScreen(project);
        assertEquals(HeighWeightActivity.class.getName(), row.getComponent().getClassName());
        assertEquals(4, row.getIntExtra("project_id", 0));
        assertEquals(1, row.getIntExtra("class_id", 0));
    }

    /** A child's height and weight go to the server as categories 1 and 2. */
    @Test
    public void enterHeightAndWeight() throws Exception {
        HeighWeightActivity form = open(HeighWeightActivity.class, qualityRow("身高体重"));
        TestSupport.tap(form.rv_student_uncomplete, "李小明");
        form.edt_heigh.setText("105.5");
        form.edt_weight.setText("18");
        TestSupport.click(form.btn_start_time);
        JsonObject body = sent("POST", "/api/physicaltest/4/categorys/create_wh_record/", 0);
        assertEquals(1, body.get("student_id").getAsInt());
        assertEquals(105.5, body.getAsJsonArray("category_list").get(0).getAsJsonObject().get("value").getAsDouble(), 0.01);
        assertEquals(18, body.getAsJsonArray("category_list").get(1).getAsJsonObject().get("value").getAsDouble(), 0.01);
    }

    /** A child's form opened after a tested child's holds none of that child's values. */
    @Test
    public void heightAndWeightFormStartsEmpty() throws Exception {
        HeighWeightActivity form = open(HeighWeightActivity.class, qualityRow("身高体重"));
        TestSupport.tap(form.rv_student_complete, "王小刚");
        TestSupport.tap(form.rv_student_uncomplete, "李小明");
        assertEquals("", form.edt_heigh.getText().toString() + form.edt_weight.getText());
    }

    /** In the posture list an untested child goes to the guided camera, a tested one to its result. */
    @Test
    public void postureListPicksCameraOrResult() throws Exception {
        HealthBodyListActivity list = open(HealthBodyListActivity.class, qualityRow("体态"));
        TestSupport.tap(list.rv_student_uncomplete, "李小明");
        assertEquals(CustomCameraActivity.class.getName(), TestSupport.nextScreen(list).getComponent().getClassName());
        TestSupport.tap(list.rv_student_complete, "王小刚");
        Intent result = TestSupport.nextScreen(list);
        assertEquals(BodyTestActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("stuId", 0));
    }

    /**
     * The guided camera needs a TextureView preview, which Robolectric lacks; a tested child's
     * body photo is retaken (the camera screen's answer: the shot's type and file) and analysed, which
     * ticks the finding; saving puts it to qiniu under a new key and posts the record with that key and the findings.
     */
    @Test
    public void retakeAPosturePhotoAndSave() throws Exception {
        HealthBodyListActivity list = open(HealthBodyListActivity.class, qualityRow("体态"));
        TestSupport.tap(list.rv_student_complete, "王小刚");
        BodyTestActivity test = open(BodyTestActivity.class, TestSupport.nextScreen(list));
        TestSupport.settle();
        View add = test.findViewById(R.id.rl_add_body);
        TestSupport.scrollAndTouch(add);
        Intent camera = shadowOf(test).getNextStartedActivityForResult().intent;
        assertEquals(RetryCameraActivity.class.getName(), camera.getComponent().getClassName());
        File shot = shot("posture photo");
        shadowOf(test).receiveResult(camera, 102, new Intent().putExtra("type", 0).putExtra("url", shot.getPath()));
        sent("POST", "/api/physicaltest/photos/upload/", 0);
        // the posture analysis of the new photo finds scoliosis and ticks it
        TestSupport.waitFor(() -> test.check_body_scoliosis.isChecked());
        TestSupport.settle();
        TestSupport.clickText(test.title_bar, test.getString(R.string.save));
        JsonObject body = uploadThenSave("posture photo");
        assertEquals(3, body.get("student_id").getAsInt());
        JsonObject front = body.getAsJsonArray("category_list").get(0).getAsJsonObject();
        assertEquals("health-photo.jpg", front.get("image_url").getAsString());
        assertEquals("[2]", front.get("assess").toString());
        assertEquals("side.jpg", body.getAsJsonArray("category_list").get(1).getAsJsonObject().get("image_url").getAsString());
    }

    /** Saving a tested child's record unchanged sends it at once, its stored photos not uploaded again. */
    @Test
    public void savePostureRecordUnchanged() throws Exception {
        HealthBodyListActivity list = open(HealthBodyListActivity.class, qualityRow("体态"));
        TestSupport.tap(list.rv_student_complete, "王小刚");
        BodyTestActivity test = open(BodyTestActivity.class, TestSupport.nextScreen(list));
        TestSupport.settle();
        TestSupport.clickText(test.title_bar, test.getString(R.string.save));
        JsonObject body = sent("POST", "/api/physicaltest/4/categorys/create_body_shape/", 0);
        assertEquals("foot.jpg", body.getAsJsonArray("category_list").get(2).getAsJsonObject().get("image_url").getAsString());
    }

    /** A bone age photo from the camera is put to qiniu; the choices go with its key as assess codes. */
    @Test
    public void enterPhysiqueResults() throws Exception {
        HealthBodyListActivity list = open(HealthBodyListActivity.class, qualityRow("体质"));
        TestSupport.tap(list.rv_student_uncomplete, "李小明");
        PhysiqueTestActivity test = open(PhysiqueTestActivity.class, TestSupport.nextScreen(list));
        TestSupport.settle();
        TestSupport.click(test.findViewById(R.id.rb_boneage_early));
        TestSupport.click(test.findViewById(R.id.rb_bonedensity_mild_deficiency));
        TestSupport.click(test.findViewById(R.id.rb_traceelement_lack));
        TestSupport.click(test.findViewById(R.id.rl_add_boneage));
        Intent camera = shadowOf(test).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(test).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot("bone age photo"))));
        sent("POST", "/api/physicaltest/photos/upload/", 0);
        TestSupport.settle();
        TestSupport.clickText(test.title_bar, test.getString(R.string.save));
        JsonObject body = uploadThenSave("bone age photo");
        assertEquals(1, body.get("student_id").getAsInt());
        JsonObject boneAge = body.getAsJsonArray("category_list").get(0).getAsJsonObject();
        assertEquals("[31]", boneAge.get("assess").toString());
        assertEquals("health-photo.jpg", boneAge.get("image_url").getAsString());
        assertEquals("[42]", body.getAsJsonArray("category_list").get(1).getAsJsonObject().get("assess").toString());
        assertEquals("[51]", body.getAsJsonArray("category_list").get(2).getAsJsonObject().get("assess").toString());
    }

    /** A new bone age photo asks for its upload key with the test's class. */
    @Test
    public void photoKeyNamesTheClass() throws Exception {
        HealthBodyListActivity list = open(HealthBodyListActivity.class, qualityRow("体质"));
        TestSupport.tap(list.rv_student_uncomplete, "李小明");
        PhysiqueTestActivity test = open(PhysiqueTestActivity.class, TestSupport.nextScreen(list));
        TestSupport.settle();
        TestSupport.click(test.findViewById(R.id.rl_add_boneage));
        Intent camera = shadowOf(test).getNextStartedActivityForResult().intent;
        shadowOf(test).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot("bone age photo"))));
        JsonObject body = sent("POST", "/api/physicaltest/photos/upload/", 0);
        assertEquals("\"1\"", String.valueOf(body.get("class_id")));
    }

    /** A small photo file in the camera's folder, as the camera leaves it. */
    private static File shot(String content) throws Exception {
        File shot = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + content.hashCode() + ".jpg");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(content.getBytes("UTF-8"));
        }
        return shot;
    }

    /** Runs the upload service the save started; returns the record posted once the photo reached qiniu. */
    private static JsonObject uploadThenSave(String content) throws Exception {
        Intent upload = TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(HealthUploadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(HealthUploadService.class, upload).create().startCommand(0, 1);
        JsonObject body = sent("POST", "/api/physicaltest/4/categorys/create_body_shape/", 0);
        assertEquals(content, new String(TestSupport.server().getUpload("health-photo.jpg"), "UTF-8"));
        return body;
    }

    /** A test's report area -> its published items; the first item's scores list the children; a child opens its report. */
    @Test
    public void viewPublishedReport() throws Exception {
        TestSupport.waitShown(tests, "春季体测");
        TestSupport.touchShown(tests.rv_healthdata.getChildAt(0).findViewById(R.id.rl_report));
        HealthTestAllPublishedActivity report = open(HealthTestAllPublishedActivity.class, TestSupport.nextScreen(tests));
        // The score list holds a header row and then each child's score.
        TestSupport.await(() -> report.rv_grade.getAdapter().getItemCount() == 3);
        View child = (View) TestSupport.text(report.rv_student, "张小红").getParent();
        TestSupport.scrollAndTouch(child);
        Intent published = TestSupport.await(() -> TestSupport.startedScreen(report));
        TestSupport.waitShown(open(HealthTestPublishedActivity.class, published), "张小红");
    }
}
