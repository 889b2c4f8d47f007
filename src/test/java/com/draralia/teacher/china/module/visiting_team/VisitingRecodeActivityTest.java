/*
 * These Robolectric tests cover the patrol-record screens: the yearly list and its filter popups,
 * the add form, and the detail's feedback and verification. Each test logs in afresh, opens a
 * screen with TestSupport.open and checks either the query of the recorded GETs or the body of the
 * first matching POST after a count taken beforehand. The detail tests set a GlobalParams flag
 * before opening the screen, together with the status extra for that step.
 */
package com.draralia.teacher.china.module.visiting_team;

import static com.draralia.teacher.china.TestSupport.confirm;
import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.clickRow;
import static com.draralia.teacher.china.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Patrol records (Home menu, pref hasvisiting): browse, add, give rectification feedback, verify it. */
@RunWith(RobolectricTestRunner.class)
public class VisitingRecodeActivityTest {

    private HomeActivity home;

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        home = TestSupport.loginToHome();
    }

    @Test
    public void recordsOfTheYearListAndOpenTheirDetail() throws Exception {
        VisitingRecodeActivity list = open(VisitingRecodeActivity.class, new Intent(home, VisitingRecodeActivity.class));
        // At least one list GET must be recorded before its query is checked for year=2026.
        TestSupport.await(() -> count("GET", "/api/patrol/patrol_batch_v2/") > 0);
        waitShown(list, "小一班教室");
        assertTrue(TestSupport.requests("GET", "/api/patrol/patrol_batch_v2/").toString().contains("year=2026"));
        clickRow(list.rvList, 0);
        Intent detail = TestSupport.nextScreen(list);
        assertEquals(VisitingRecodeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 must open the detail with id 9; the default 0 makes a missing extra fail.
        assertEquals(9, detail.getIntExtra("detailId", 0));
    }

    @Test
    public void aNewYearListsEveryArea() throws Exception {
        VisitingRecodeActivity list = open(VisitingRecodeActivity.class, new Intent(home, VisitingRecodeActivity.class));
        waitShown(list, "小一班教室");
        TestSupport.click(list.findViewById(R.id.ll_popularity));
        // The area filter opens as a popup window, reached through Robolectric's latest popup.
        View areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestSupport.rows(areas.findViewById(R.id.rvr_type_select2));
        View area = TestSupport.text(areas, "小一班");
        // Climbs from the text view to the RecyclerView's direct child, so the click lands on the
        // whole row.
        while (!(area.getParent() instanceof RecyclerView)) {
            area = (View) area.getParent();
        }
        TestSupport.click(area);
        // Picking 小一班 must reload the list with klass_id=1.
        TestSupport.await(() -> TestSupport.requests("GET", "/api/patrol/patrol_batch_v2/").toString().contains("klass_id=1"));
        // Picking a year again shows all areas of that year, and lists them all.
        int before = count("GET", "/api/patrol/patrol_batch_v2/");
        TestSupport.click(list.findViewById(R.id.ll_type));
        View years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestSupport.tap((RecyclerView) years.findViewById(R.id.rv_class_list), "2026学年");
        TestSupport.await(() -> count("GET", "/api/patrol/patrol_batch_v2/") > before);
        String request = TestSupport.requests("GET", "/api/patrol/patrol_batch_v2/").get(before).toString();
        assertFalse(request, request.contains("klass_id"));
    }

    @Test
    public void managerAddsARecord() throws Exception {
        // The list's add button opens this with its first class (the button needs the manage permission).
        Intent intent = new Intent(home, AddVisitingRecodeActivity.class)
                .putExtra("kclass_id", 1).putExtra("kclass_name", "小一班").putExtra("is_kclass", true);
        AddVisitingRecodeActivity form = open(AddVisitingRecodeActivity.class, intent);
        waitShown(form, "环境");
        // The date is written into the field directly, without the picker.
        form.tvTimeContent.setText("2026-12-15");
        int before = count("POST", "/api/patrol/patrol_batch_v2/");
        TestSupport.click(form.findViewById(R.id.btn_input));
        JsonObject body = sent("POST", "/api/patrol/patrol_batch_v2/", before);
        assertEquals(1, body.get("klass_id").getAsInt());
        // The first served choice, id 41, goes into the body.
        assertEquals(41, body.getAsJsonArray("choices").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void aNewDateSendsTheTeachersOfItsClass() throws Exception {
        // Both documents are added before the form opens, so the date pick can load 小二班 and its
        // teacher list for klass_id 2.
        TestSupport.docs().add("GET /api/patrol/klasses/", new JsonParser().parse(
                "{\"data\": [{\"level_name\": \"小班\", \"klasses\": [{\"klass_id\": 2, \"klass_name\": \"小二班\", \"is_klass\": true}]}]}"));
        TestSupport.docs().add("GET /api/patrol/select/teacher_list/?klass_id=2", new JsonParser().parse(
                "{\"result\": [{\"teacher_id\": 8, \"teacher_name\": \"李老师\"}]}"));
        Intent intent = new Intent(home, AddVisitingRecodeActivity.class)
                .putExtra("kclass_id", 1).putExtra("kclass_name", "小一班").putExtra("is_kclass", true);
        AddVisitingRecodeActivity form = open(AddVisitingRecodeActivity.class, intent);
        waitShown(form, "王老师");
        // A date picked in the picker loads that date's class, 小二班, in place of 小一班.
        TestSupport.click(form.tvTimeContent);
        TestSupport.pickWheels();
        waitShown(form, "小二班");
        // The form must be quiet before the count is taken, so that late requests do not shift it.
        TestSupport.quiet();
        int before = count("POST", "/api/patrol/patrol_batch_v2/");
        TestSupport.click(form.findViewById(R.id.btn_input));
        JsonObject body = sent("POST", "/api/patrol/patrol_batch_v2/", before);
        assertEquals(2, body.get("klass_id").getAsInt());
        // Only teacher 8, the one served for klass_id 2, is sent.
        assertEquals("[8]", body.getAsJsonArray("teacher_ids").toString());
    }

    @Test
    public void personInChargeSendsFeedback() throws Exception {
        // Here the flag is set in GlobalParams as well as passed as the self_charge extra.
        GlobalParams.self_charge = true;
        Intent intent = new Intent(home, VisitingRecodeDetailActivity.class)
                .putExtra("detailId", 9).putExtra("status", 2).putExtra("self_charge", true);
        VisitingRecodeDetailActivity detail = open(VisitingRecodeDetailActivity.class, intent);
        waitShown(detail, "小一班教室");
        int before = count("POST", "/api/patrol/save_feedback/");
        TestSupport.click(detail.btnInput);
        JsonObject body = sent("POST", "/api/patrol/save_feedback/", before);
        assertEquals(9, body.get("batch_id").getAsInt());
    }

    @Test
    public void managerPassesTheRectification() throws Exception {
        // The manager's pass is checked on a record opened with status 4.
        GlobalParams.manager_charge = true;
        Intent intent = new Intent(home, VisitingRecodeDetailActivity.class).putExtra("detailId", 9).putExtra("status", 4);
        VisitingRecodeDetailActivity detail = open(VisitingRecodeDetailActivity.class, intent);
        waitShown(detail, "小一班教室");
        int before = count("POST", "/api/patrol/verify_feedback/");
        TestSupport.click(detail.findViewById(R.id.tv_agree));
        // Agreeing asks for confirmation, and the POST is read only after it is given.
        confirm();
        JsonObject body = sent("POST", "/api/patrol/verify_feedback/", before);
        assertEquals(1, body.get("status").getAsInt());
    }
}
