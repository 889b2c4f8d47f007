/*
 * Drives the instruction guide that the home menu offers for centre 379. setUp logs in and sets
 * the centre id. It then builds a fresh home screen so its menu reflects that id, and opens the
 * guide into the shared guide field. The tests cover the release list's query filters, the detail
 * screen's delete and rename menu, term picking, a user with no classes, and adding a library
 * theme whose name already exists. The detail screen's tv_delete and tv_rename are private, so the
 * tests reach them through reflection.
 */
package com.draralia.teacher.china.module.instruction;

import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.tutorials.AddTempletActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Home "+" guide (centre 379 only) -> released activities, and the guide library. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InstructionGuideActivityTest {

    private InstructionGuideActivity guide;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        TestSupport.loginToHome();
        // The centre is set after login and before the menu is built, since the guide item is
        // expected only for centre 379.
        GlobalParams.currentUser.setCenter_id(379);
        // A new HomeActivity is built so its menu is made with centre 379, not with the centre in
        // place at login.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent intent = TestSupport.homeMenu(home, R.string.txt_menu_tnstruction_guide);
        assertEquals(InstructionGuideActivity.class.getName(), intent.getComponent().getClassName());
        guide = open(InstructionGuideActivity.class, intent);
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    /** The server's filters pick the list; a released activity opens and is deleted. */
    @Test
    public void openAndDeleteAReleasedActivity() throws Exception {
        // row waits for the list to show this item, so the filter request below has already been
        // logged.
        TestSupport.row(guide.recycler_release, "认识颜色");
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/instructionguide/activity/").size() > 1);
        // The second activity GET, at index 1, is the one sent after the server's filter choices
        // arrive.
        String query = TestSupport.requests("GET", "/api/instructionguide/activity/").get(1)
                .getAsJsonObject().get("query").getAsString();
        // Passing query as the message prints the full query string when any of the three filters
        // is missing.
        assertTrue(query, query.contains("igt_id=3") && query.contains("class_id=1") && query.contains("year=2024"));
        TestSupport.tap(guide.recycler_release, "认识颜色");
        InstructionReleaseDetailActivity detail = open(InstructionReleaseDetailActivity.class, TestSupport.nextScreen(guide));
        waitShown(detail, "色卡配对");

        TestSupport.frames();
        TestSupport.touchShown(detail.findViewById(R.id.iv_more));
        // tv_delete is private, so it is read by reflection once the iv_more menu has shown it.
        Field delete = InstructionReleaseDetailActivity.class.getDeclaredField("tv_delete");
        delete.setAccessible(true);
        TestSupport.click((View) delete.get(detail));
        // The delete body must carry the released activity's id, 11.
        assertEquals(11, sent("POST", "/api/instructionguide/activity/delete_iga/", 0).get("id").getAsInt());
        // After a delete the detail screen is expected to close itself.
        TestSupport.waitFor(detail::isFinishing);
    }

    /** A released activity for the whole class (no student ids), edited, is released to the whole class again. */
    @Test
    public void editingAWholeClassActivityKeepsTheWholeClass() throws Exception {
        // Empties student_ids in the registered iga_detail reply before the detail screen loads
        // it, so the activity reads as released to the whole class.
        TestSupport.docs().getAsJsonObject("GET /api/instructionguide/activity/iga_detail/").getAsJsonObject("date")
                .add("student_ids", new JsonArray());
        TestSupport.tap(guide.recycler_release, "认识颜色");
        InstructionReleaseDetailActivity detail = open(InstructionReleaseDetailActivity.class, TestSupport.nextScreen(guide));
        waitShown(detail, "色卡配对");
        TestSupport.frames();
        TestSupport.touchShown(detail.findViewById(R.id.iv_more));
        Field rename = InstructionReleaseDetailActivity.class.getDeclaredField("tv_rename");
        rename.setAccessible(true);
        TestSupport.click((View) rename.get(detail));
        AddTempletActivity edit = open(AddTempletActivity.class, TestSupport.nextScreen(detail));
        TestSupport.scrollAndTouch(edit.findViewById(R.id.tv_tp_save));
        // Confirms the dialog that saving brings up, which sends update_iga.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        JsonObject body = sent("POST", "/api/instructionguide/activity/update_iga/", 0);
        // An empty id list is kept as empty in the update, which means the whole class again.
        assertEquals(0, body.getAsJsonArray("studnet_ids").size());
    }

    /** A term whose name holds none of the digits 1 to 4 is listed too, so the term picked is the one asked for. */
    @Test
    public void pickingATermAsksForThatTerm() throws Exception {
        TestSupport.row(guide.recycler_release, "认识颜色");
        // Two terms are registered: index 0 has a name with no digit 1 to 4, and index 1 is
        // term_id 2.
        TestSupport.docs().getAsJsonObject("GET /api/instructionguide/activity/get_query/").add("term_available",
                new JsonParser().parse("[{\"term_id\": 5, \"term_name\": \"暑期班\"}, {\"term_id\": 2, \"term_name\": \"学期1\"}]"));
        // Counting first lets the year and term requests below be found by index, whatever setUp
        // already sent.
        int before = count("GET", "/api/instructionguide/activity/get_query/");
        TestSupport.click(guide.findViewById(R.id.relative_year));
        TestSupport.pick(0);
        // Index before is the get_query request the year pick sends, and it must arrive before the
        // term is picked.
        sent("GET", "/api/instructionguide/activity/get_query/", before);
        TestSupport.settle();
        TestSupport.click(guide.findViewById(R.id.relative_term));
        // Picks the second term. The request that follows must ask for term_id=2, not for the term
        // at another position.
        TestSupport.pick(1);
        String query = sent("GET", "/api/instructionguide/activity/get_query/", before + 1).get("query").getAsString();
        assertTrue(query, query.contains("term_id=2"));
    }

    /** A teacher without classes opens a released activity. */
    @Test
    public void releasedActivityOfATeacherWithoutClasses() throws Exception {
        // classes is set to null through reflection to act as a teacher with no classes. The test
        // passes if the detail screen still shows its content.
        Field classes = UserBean.class.getDeclaredField("classes");
        classes.setAccessible(true);
        classes.set(GlobalParams.currentUser, null);
        TestSupport.tap(guide.recycler_release, "认识颜色");
        waitShown(open(InstructionReleaseDetailActivity.class, TestSupport.nextScreen(guide)), "色卡配对");
    }

    /** The library lists the themes; adding one whose name exists shows the server's refusal. */
    @Test
    public void addingAThemeWithATakenName() throws Exception {
        // rb_lib switches the guide to its theme library.
        TestSupport.touchShown(guide.rb_lib);
        waitShown(guide, "日常生活");
        TestSupport.settle();
        TestSupport.frames();
        // The view at position 0 of the library list opens the name dialog used below.
        TestSupport.touchShown(guide.recycler_libs.getLayoutManager().findViewByPosition(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_create)).setText("日常生活");
        TestSupport.click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("日常生活", sent("POST", "/api/instructionguide/theme/", 0).get("name").getAsString());
        // Waits for a new dialog, not the input dialog, whose shown texts include the name-exists
        // message.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && TestSupport.shownTexts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(guide.getString(R.string.txt_name_exist)));
        // Exactly one theme POST was sent, so the refusal led to no repeat.
        assertEquals(1, count("POST", "/api/instructionguide/theme/"));
    }
}
