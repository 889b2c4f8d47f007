/*
 * These Robolectric tests cover booking a visitor, the list of one's own bookings and the approval
 * screens, checking POST bodies recorded after a count. The booking test fills the form, accepts
 * the host and purpose dialogs and expects the record list to open. The approval test agrees once
 * from the detail and once from the list's first row. The refusal test serves a create answer with
 * status 0 and expects the add_fail toast, with the form left open.
 */
package com.draralia.teacher.china.module.visitor;

import static com.draralia.teacher.china.TestSupport.clickText;
import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.dialogRoot;
import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.visitor.manager.VisitorApprovalActivity;
import com.draralia.teacher.china.module.visitor.manager.VisitorApprovalDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** Book a visitor (More tab), follow the bookings, approve them (announcement). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VisitorApplyActivityTest {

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
    public void bookingGoesToTheChosenHost() throws Exception {
        VisitorApplyActivity form = open(VisitorApplyActivity.class, new Intent(home, VisitorApplyActivity.class));
        form.editName.setText("张先生");
        form.editNum.setText("2");
        form.tvTimeContent.setText("2026-12-21 10:00");
        // The host dialog is opened only after the host list has been requested.
        TestSupport.await(() -> TestSupport.requests("GET", "/api/vehiclevenue/vehicle_application/principal_teacher_list/").size() > 0);
        TestSupport.quiet();
        // Each field opens a dialog that is accepted with 確定 without changing it, and the host
        // check shows its first entry is 刘园长.
        TestSupport.touchShown(form.findViewById(R.id.tv_out_content));
        clickText(dialogRoot(), "确定");
        TestSupport.touchShown(form.findViewById(R.id.tv_people_content));
        clickText(dialogRoot(), "确定");
        assertEquals("刘园长", form.tvOutContent.getText().toString());
        int before = count("POST", "/api/visitors_reservation/create_reservation/");
        TestSupport.touchShown(form.findViewById(R.id.btn_input));
        JsonObject body = sent("POST", "/api/visitors_reservation/create_reservation/", before);
        // The host goes out by id, 31, and kind 0 is sent.
        assertEquals(31, body.get("interviewee").getAsInt());
        assertEquals(0, body.get("kind").getAsInt());
        // A successful booking moves on to the record list.
        assertEquals(VisitorRecordListActivity.class.getName(), TestSupport.nextScreen(form).getComponent().getClassName());
    }

    @Test
    public void historyListsMyBookings() throws Exception {
        VisitorRecordListActivity list = open(VisitorRecordListActivity.class, new Intent(home, VisitorRecordListActivity.class));
        waitShown(list, "王老师的访客申请");
    }

    @Test
    public void approverAgreesInTheList() throws Exception {
        final VisitorApprovalActivity list = open(VisitorApprovalActivity.class, new Intent(home, VisitorApprovalActivity.class));
        waitShown(list, "待审批(2)");
        int before = count("POST", "/api/visitors_reservation/audit_reservation/");
        // The detail's 同意, under the request, is tapped where it is drawn.
        TestSupport.tap(list, "张先生");
        VisitorApprovalDetailActivity detail = TestSupport.next(list, VisitorApprovalDetailActivity.class);
        waitShown(detail, "家长来访");
        // Frames are run so that 同意 has been laid out where it is drawn before it is touched.
        TestSupport.frames();
        TestSupport.touchShown(detail.findViewById(R.id.tv_agree));
        assertEquals(5, sent("POST", "/api/visitors_reservation/audit_reservation/", before).get("id").getAsInt());
        // The second count is taken only after the detail has finished.
        TestSupport.waitFor(detail::isFinishing);
        before = count("POST", "/api/visitors_reservation/audit_reservation/");
        TestSupport.quiet();
        // The list's first row must now be 6, since 5 was agreed in its detail.
        TestSupport.click(TestSupport.inFirstRow(list, R.id.tv_agree));
        JsonObject body = sent("POST", "/api/visitors_reservation/audit_reservation/", before);
        assertEquals("5, agreed in its detail, has left 待审批", 6, body.get("id").getAsInt());
        assertEquals(1, body.get("status").getAsInt());
    }

    @Test
    public void refusedBookingSaysSo() throws Exception {
        // The create POST is served as status 0, which the form must report as a failure.
        TestSupport.docs().add("POST /api/visitors_reservation/create_reservation/", new JsonParser().parse("{\"status\": 0}"));
        VisitorApplyActivity form = open(VisitorApplyActivity.class, new Intent(home, VisitorApplyActivity.class));
        form.editName.setText("张先生");
        form.editNum.setText("2");
        form.tvTimeContent.setText("2026-12-21 10:00");
        // Host and purpose are set as text directly, without their dialogs.
        form.tvOutContent.setText("刘园长");
        form.tvPeopleContent.setText("交流");
        int before = count("POST", "/api/visitors_reservation/create_reservation/");
        TestSupport.touchShown(form.findViewById(R.id.btn_input));
        // sent makes sure the create POST was made before the toast is checked.
        sent("POST", "/api/visitors_reservation/create_reservation/", before);
        TestSupport.toast(form, R.string.add_fail);
        assertFalse(form.isFinishing());
    }
}
