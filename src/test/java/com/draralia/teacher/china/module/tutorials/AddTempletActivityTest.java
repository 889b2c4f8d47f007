/*
 * These Robolectric tests start at the home menu's instruction guide and go through its library to
 * the template form, then check what the form posts. setUp sets the user's centre to 379, opens
 * the library tab and the second theme, expands the first area and taps its add button, which must
 * ask for templet_type 0. One test saves a template, which needs a name, and opens its detail. The
 * other saves one, releases it to the class with a described photo, and runs AddTemPicService by
 * hand to upload and bind the photo.
 */
package com.draralia.teacher.china.module.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.instruction.InstructionGuideActivity;
import com.draralia.teacher.china.module.instruction.InstructionGuideLibsActivity;
import com.draralia.teacher.china.module.instruction.MouldDetailActivity;
import com.draralia.teacher.china.module.record.ChooseRecordStudentActivity;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** From the instruction guide's library (centre 379): a new template, then released to a class with a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AddTempletActivityTest {

    /**
     * The new-template form that setUp opens, with templet_type 0.
     */
    private AddTempletActivity add;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        TestSupport.loginToHome();
        // The server keeps one teacher profile; this teacher's school is the one with the guide.
        GlobalParams.currentUser.setCenter_id(379);
        // The new centre is written through DAOManager as well as set on GlobalParams.currentUser.
        DAOManager.getInstance(RuntimeEnvironment.getApplication()).updateUser(GlobalParams.currentUser);
        // The home screen is built only after the centre has changed.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent intent = TestSupport.homeMenu(home, R.string.txt_menu_tnstruction_guide);
        InstructionGuideActivity guide = Robolectric.buildActivity(InstructionGuideActivity.class, intent).setup().get();
        TestSupport.click(guide.findViewById(R.id.rb_lib));
        RecyclerView themes = guide.findViewById(R.id.recycler_libs);
        // The themes must be listed before a row is clicked; position 1 is the second row.
        TestSupport.waitFor(() -> TestSupport.rows(themes).contains("日常生活"));
        TestSupport.click(themes.getLayoutManager().findViewByPosition(1));
        InstructionGuideLibsActivity libs = Robolectric.buildActivity(InstructionGuideLibsActivity.class,
                TestSupport.nextStarted(guide)).setup().get();
        ExpandableListView areas = libs.findViewById(R.id.expand_list);
        // The areas must have loaded before group 0 can be expanded and its add button found.
        TestSupport.waitFor(() -> areas.getExpandableListAdapter().getGroupCount() > 0);
        areas.expandGroup(0);
        TestSupport.rows(areas);
        TestSupport.click(areas.findViewById(R.id.relative_add));
        Intent create = TestSupport.nextStarted(libs);
        assertEquals(AddTempletActivity.class.getName(), create.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the check rather than pass as 0.
        assertEquals(0, create.getIntExtra("templet_type", -1));
        add = Robolectric.buildActivity(AddTempletActivity.class, create).setup().get();
    }

    /**
     * Parses the body string of the first POST recorded to path. Unlike TestSupport.sent it takes
     * no start index, so it suits paths that a test posts to once. With nothing recorded, get(0)
     * throws and the test fails.
     */
    private static JsonObject sent(String path) {
        String body = TestSupport.requests("POST", path).get(0).getAsJsonObject().get("body").getAsString();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    @Test
    public void newTemplateNeedsANameThenOpensItsDetail() throws Exception {
        // The first save has an empty name: after quiet, no template POST may have been recorded.
        TestSupport.scrollAndTouch(add.findViewById(R.id.tv_tp_save));
        TestSupport.quiet();
        assertEquals(0, TestSupport.requests("POST", "/api/instructionguide/activity_template/").size());

        ((EditText) add.findViewById(R.id.et_tp_name)).setText("树叶拓印");
        ((EditText) add.findViewById(R.id.et_tp_realia)).setText("落叶");
        TestSupport.scrollAndTouch(add.findViewById(R.id.tv_tp_save));
        // The second save, with a name, must open the template's detail.
        Intent detail = TestSupport.nextStarted(add);
        assertEquals(MouldDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The new template, one above the served 31 and 32.
        assertEquals(33, detail.getIntExtra("id", -1));
        JsonObject template = sent("/api/instructionguide/activity_template/");
        assertEquals(7, template.get("id").getAsInt());
        assertEquals("树叶拓印", template.get("name").getAsString());
        assertEquals("落叶", template.getAsJsonArray("teaching_aids").get(0).getAsString());
        // The server keeps what was typed: the new template's detail shows its name.
        TestSupport.waitShown(Robolectric.buildActivity(MouldDetailActivity.class, detail).setup().get(), "树叶拓印");
    }

    @Test
    public void savedTemplateIsReleasedToTheClassWithAnIllustratedPhoto() throws Exception {
        ((EditText) add.findViewById(R.id.et_tp_name)).setText("颜色分类");
        TestSupport.scrollAndTouch(add.findViewById(R.id.tv_tp_save));
        MouldDetailActivity detail = Robolectric.buildActivity(MouldDetailActivity.class,
                TestSupport.nextStarted(add)).setup().get();
        // Confirm is pressed only once the detail has been loaded into
        // GlobalParams.MOUDLEDETAILBEAN.
        TestSupport.waitFor(() -> GlobalParams.MOUDLEDETAILBEAN != null);
        TestSupport.scrollAndTouch(detail.findViewById(R.id.tv_confirm));
        Intent intent = TestSupport.nextStarted(detail);
        // Releasing reuses the form with templet_type 2, filled from the saved template.
        assertEquals(2, intent.getIntExtra("templet_type", -1));
        AddTempletActivity release = Robolectric.buildActivity(AddTempletActivity.class, intent).setup().get();
        assertEquals("颜色分类", ((EditText) release.findViewById(R.id.et_tp_name)).getText().toString());

        TestSupport.scrollAndTouch(release.findViewById(R.id.iv_tp_add_pic));
        AddPicActivity pics = Robolectric.buildActivity(AddPicActivity.class, TestSupport.nextStarted(release)).setup().get();
        // A small real file, so the picker's answer can carry a file Uri that the form can read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rainbow.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write("a photo of blocks".getBytes("UTF-8"));
        }
        // Answers the picker that AddPicActivity started for a result with RESULT_OK and the
        // file's Uri.
        Intent picker = shadowOf(pics).getNextStartedActivityForResult().intent;
        shadowOf(pics).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) pics.findViewById(R.id.et_ap_desc)).setText("积木摆成彩虹");
        // The title bar's right text confirms the photo and its description and closes the screen.
        TestSupport.click(((TitleBar) pics.findViewById(R.id.title_bar)).getRightTextView());
        assertTrue(pics.isFinishing());

        // 选择幼儿, at the form's end, opens the child chooser; left without a choice, the whole class is meant.
        TestSupport.scrollAndTouch(release.findViewById(R.id.ll_tp_stus));
        assertEquals(ChooseRecordStudentActivity.class.getName(), TestSupport.nextStarted(release).getComponent().getClassName());
        TestSupport.scrollAndTouch(release.findViewById(R.id.tv_tp_save));
        // Saving asks for confirmation in a dialog, and the POSTs are checked only after it is
        // accepted.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // waitFor returns the upload service's intent, which is reused below to run the service.
        Intent upload = TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(release.isFinishing());
        JsonObject activity = sent("/api/instructionguide/activity/");
        assertEquals(33, activity.get("id").getAsInt());
        assertEquals(1, activity.get("class_id").getAsInt());
        assertTrue(activity.getAsJsonArray("studnet_ids").size() == 0);
        JsonObject illustrations = sent("/api/instructionguide/activity_template/save_illustration_to_activity/");
        assertEquals(12, illustrations.get("id").getAsInt());
        assertEquals("积木摆成彩虹", illustrations.getAsJsonArray("illustrations").get(0).getAsString());

        // The service is created and started by hand with the captured intent, flags 0 and start
        // id 1.
        Robolectric.buildService(AddTemPicService.class, upload).create().startCommand(0, 1);
        // The upload's name carries 41 and 0, the same id and index that the binding POST must
        // send.
        assertNotNull(TestSupport.waitFor(() -> TestSupport.server().getUpload("illustrations/41-0.jpg")));
        // The service's pass keeps its Realm transaction open until Qiniu's answer is handled: let it end.
        TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals("realm-transaction")));
        // The binding body is read only after the transaction thread has gone.
        JsonObject binding = sent("/api/instructionguide/activity_template/binding_photo/");
        assertEquals(41, binding.get("id").getAsInt());
        assertEquals(0, binding.get("index").getAsInt());
    }
}
