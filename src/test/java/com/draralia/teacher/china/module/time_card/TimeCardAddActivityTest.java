/*
 * These Robolectric tests cover the missed clock-in form and its request history, checking the
 * requests TestSupport records. Each test starts with TestSupport.reset, logs in to a fresh home
 * screen and ends with closeAll. The form test opens the form from an intent like the one the
 * attendance screen builds, picks a time and checks the posted body. The history test serves one
 * detail document, changes its status on each pass and reopens the detail to check which reason is
 * shown.
 */
package com.draralia.teacher.china.module.time_card;

import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.next;
import static com.draralia.teacher.china.TestSupport.nextScreen;
import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.pickWheels;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.shownTexts;
import static com.draralia.teacher.china.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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

import java.util.List;

/** Apply for a missed clock-in from My attendance, and follow the requests. */
@RunWith(RobolectricTestRunner.class)
public class TimeCardAddActivityTest {

    /**
     * The logged-in home screen from setUp, used as the context of every intent the tests build.
     */
    private HomeActivity home;

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed.
        TestSupport.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Login comes after the reset, so each test gets a home screen of its own.
        home = TestSupport.loginToHome();
    }

    /** The intent MyAttendanceFragment's time_card button builds for a late clock-in. */
    private Intent lateClockIn() {
        // missedClockInIsSent expects the posted error_date to be the date half of the time extra,
        // 2026-12-14.
        return new Intent(home, TimeCardAddActivity.class).putExtra("status", "迟到 (08:12) ")
                .putExtra("time", "2026-12-14 08:00").putExtra("timeCard", 1).putExtra("attendanceType", 0);
    }

    @Test
    public void missedClockInIsSent() throws Exception {
        TimeCardAddActivity form = open(TimeCardAddActivity.class, lateClockIn());
        // Waiting for the month's quota text makes sure the form has loaded before the time field
        // is touched.
        waitShown(form, "本月已补卡1次，剩余2次");
        TestSupport.click(form.tvEndTime);
        // Picking 8 and 0 gives 08:00, and the field must keep the intent's date in front of it.
        pickWheels(8, 0);
        assertEquals("2026-12-14 08:00", form.tvEndTime.getText().toString());
        form.etInputReason.setText("忘记打卡");
        // The count is taken before the click so that sent reads the first POST recorded after it,
        // the commit's own.
        int before = count("POST", "/api/app/teacher_attendance/supply_attendance/");
        TestSupport.click(form.findViewById(R.id.btn_commit));
        JsonObject body = sent("POST", "/api/app/teacher_attendance/supply_attendance/", before);
        assertEquals("2026-12-14", body.get("error_date").getAsString());
        assertEquals("08:00", body.get("supplement_time").getAsString());
        assertEquals(1, body.get("error_state").getAsInt());
        assertEquals(TimeCardListActivity.class.getName(), nextScreen(form).getComponent().getClassName());
    }

    @Test
    public void historyListsMyRequests() throws Exception {
        TimeCardListActivity list = open(TimeCardListActivity.class, new Intent(home, TimeCardListActivity.class));
        waitShown(list, "王老师的补卡申请");
        // Its detail, pending, approved and refused: only the refused one shows 拒绝原因, with its reason.
        JsonObject detail = new JsonParser().parse("{\"id\": 2, \"error_state\": 1, \"name\": \"王老师\", \"avatar\": \"\","
                + " \"created_time\": \"2026-12-14 09:00\", \"error_date\": \"2026-12-14\", \"supplement_time\": \"08:00\","
                + " \"reason\": \"忘记打卡\", \"deny_reason\": \"当天已打卡\"}").getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.add("data", detail);
        TestSupport.docs().add("GET /api/app/teacher_attendance/supply_attendance_detail/", answer);
        // Each pass sets status on the served detail before tapping the row, so statuses 0, 1 and
        // 2 each open a new detail screen.
        for (int status = 0; status <= 2; status++) {
            detail.addProperty("status", status);
            TestSupport.tap((RecyclerView) list.findViewById(R.id.rv_record), "王老师的补卡申请");
            TimeCardDetailActivity screen = next(list, TimeCardDetailActivity.class);
            waitShown(screen, "忘记打卡");
            List<String> texts = shownTexts(screen.getWindow().getDecorView());
            // Only status 2 is the refused case: it must show deny_reason, while 0 and 1 must not
            // even show the refuse-reason label.
            if (status == 2) {
                assertTrue(texts.toString(), texts.contains("当天已打卡"));
            } else {
                assertFalse("status " + status + ": " + texts, texts.contains(screen.getString(R.string.purchase_refuse_reason)));
            }
        }
    }
}
