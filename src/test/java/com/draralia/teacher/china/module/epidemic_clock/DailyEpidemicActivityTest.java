/*
 * Exercises the epidemic check-in screens reached from Home's epidemic entry: first registration
 * in DailyEpidemicActivity, the daily temperature report in CommitDailyInfoActivity, and a child's
 * report in StudentDailyInfoActivity. setUp opens ChildHealthAttendanceActivity for every test.
 * The helpers build on each other: register() opens the registration form, and daily() completes
 * it with every answer, which leads to the daily report. Each following screen is built through
 * next from the screen before it, and request bodies are read with sent.
 */
package com.draralia.teacher.china.module.epidemic_clock;

import static com.draralia.teacher.china.TestSupport.next;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.health_attendance.ChildHealthAttendanceActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Epidemic registration, own daily temperatures and a child's report, from Home's epidemic entry. */
@RunWith(RobolectricTestRunner.class)
public class DailyEpidemicActivityTest {

    /**
     * The check-in screen built in setUp, from which every test starts.
     */
    private ChildHealthAttendanceActivity checkIns;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        HomeActivity home = TestSupport.loginToHome();
        Intent intent = TestSupport.homeMenu(home, R.string.string_yiqing_title);
        // When the menu Intent has no component, the screen is taken instead from the next Intent
        // home started.
        if (intent.getComponent() == null) {
            intent = TestSupport.nextScreen(home);
        }
        checkIns = Robolectric.buildActivity(ChildHealthAttendanceActivity.class, intent).setup().get();
    }

    /** "my health" opens first registration; commit waits for the promise and every answer, then registers. */
    @Test
    public void registersOwnInfoAfterPromiseAndAnswers() throws Exception {
        DailyEpidemicActivity form = register();
        RecyclerView list = form.findViewById(R.id.rv_child_list);
        // Commit is pressed twice before the answers are given: once with nothing filled, and once
        // after ticking the promise. The hint toast and the zero register POSTs show that neither
        // attempt was sent.
        TestSupport.click(form.findViewById(R.id.tv_commit));
        TestSupport.click(form.iv_touch_yes);
        TestSupport.click(form.findViewById(R.id.tv_commit));
        TestSupport.toast(form, R.string.string_student_info_hint);
        assertEquals(0, TestSupport.requests("POST", "/api/healthupdate/app/register_info/").size());

        // Each id picks one answer in the teacher's row: passed yes, contact no, vaccination no
        // and recent hospital.
        for (int answer : new int[]{R.id.ll_pass_yes, R.id.ll_touch_no, R.id.ll_inoculation_no, R.id.ll_recent_doctor}) {
            TestSupport.click(TestSupport.row(list, "王老师").findViewById(answer));
        }
        ((TextView) TestSupport.row(list, "王老师").findViewById(R.id.et_city)).setText("杭州");
        ((TextView) TestSupport.row(list, "王老师").findViewById(R.id.et_inoculation_detail)).setText("过敏");
        TestSupport.click(form.findViewById(R.id.tv_commit));
        // The teacher's own entry is the first element of the body's teacher array.
        JsonObject me = sent("POST", "/api/healthupdate/app/register_info/").getAsJsonArray("teacher").get(0).getAsJsonObject();
        assertEquals("杭州", me.get("city").getAsString());
        // has_touch follows ll_touch_no, the reason follows the vaccination-no answer, and
        // ll_recent_doctor is sent as has_been_hospital 2.
        assertEquals(false, me.get("has_touch").getAsBoolean());
        assertEquals("过敏", me.get("not_vaccinated_reason").getAsString());
        assertEquals(2, me.get("has_been_hospital").getAsInt());
        // A successful registration moves on to the daily report screen.
        next(form, CommitDailyInfoActivity.class);
    }

    /** A family member is added and dropped locally; a saved one is deleted on the server. */
    @Test
    public void addsAndDeletesFamilyMembers() throws Exception {
        CommitDailyInfoActivity daily = daily();
        // tv_refresh on the daily report opens the registration form again, this time with the
        // family list.
        TestSupport.click(daily.findViewById(R.id.tv_refresh));
        DailyEpidemicActivity form = next(daily, DailyEpidemicActivity.class);
        RecyclerView family = form.findViewById(R.id.rv_home_list);
        // The saved member's row is waited for first, so a count of 2 after tv_add means exactly
        // one row was added.
        TestSupport.row(family, "王爸爸");
        TestSupport.click(form.findViewById(R.id.tv_add));
        assertEquals(2, family.getAdapter().getItemCount());
        TestSupport.row(family, "王爸爸");
        // Position 1 is the new row that has not been saved, and deleting it brings the count back
        // to 1.
        TestSupport.click(family.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete));
        assertEquals(1, family.getAdapter().getItemCount());
        TestSupport.click(TestSupport.row(family, "王爸爸").findViewById(R.id.iv_delete));
        // Deleting the saved member sends its id, 7 here, as a string in the body.
        assertEquals("7", sent("POST", "/api/healthupdate/app/delete_member/").get("id").getAsString());
    }

    /** A symptom answer needs a symptom; the picked temperature and fever are submitted, then success shows. */
    @Test
    public void submitsOwnTemperatureAndSymptoms() throws Exception {
        CommitDailyInfoActivity daily = daily();
        RecyclerView list = daily.findViewById(R.id.rv_home_list);
        // ll_pass_yes without a symptom makes commit show the hint instead of sending.
        TestSupport.click(TestSupport.row(list, "王老师").findViewById(R.id.ll_pass_yes));
        TestSupport.click(daily.findViewById(R.id.tv_commit));
        TestSupport.toast(daily, R.string.string_student_info_hint);
        // rl_fire is the symptom that the body reports as is_fever true.
        TestSupport.click(TestSupport.row(list, "王老师").findViewById(R.id.rl_fire));
        TestSupport.click(TestSupport.row(list, "王老师").findViewById(R.id.tv_temperature));
        // The temperature dialog is confirmed without moving its wheels, and the value sent is
        // 35.0.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        TestSupport.click(daily.findViewById(R.id.tv_commit));
        JsonObject me = sent("POST", "/api/healthupdate/app/submit_temperature/").getAsJsonArray("teacher").get(0).getAsJsonObject();
        assertEquals(true, me.get("is_fever").getAsBoolean());
        assertEquals(35.0, me.get("temperature").getAsDouble(), 0.01);
        // Success is shown in a dialog, so the wait lasts until the latest dialog is showing and
        // contains 提交成功.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功"));
    }

    /** A reported child's row opens the child's report, whose answers are changed and submitted. */
    @Test
    public void submitsChildReport() throws Exception {
        TestSupport.click(checkIns.findViewById(R.id.tv_pending));
        // The child's row is found by name in the approval list, and tapping it starts the child's
        // report.
        TestSupport.click(TestSupport.row(checkIns.findViewById(R.id.rv_approval), "李小明"));
        StudentDailyInfoActivity report = next(checkIns, StudentDailyInfoActivity.class);
        RecyclerView list = report.findViewById(R.id.rv_home_list);
        TestSupport.click(TestSupport.row(list, "李小明").findViewById(R.id.ll_pass_yes));
        TestSupport.click(TestSupport.row(list, "李小明").findViewById(R.id.rl_cough));
        TestSupport.click(TestSupport.row(list, "李小明").findViewById(R.id.tv_temperature));
        // The wheels are moved with 2 and 1, and the submitted body must then carry 37.1.
        TestSupport.pickWheels(2, 1);
        TestSupport.click(report.findViewById(R.id.tv_commit));
        JsonObject child = sent("POST", "/api/healthupdate/app/submit_temperature/").getAsJsonArray("students").get(0).getAsJsonObject();
        assertEquals(37.1, child.get("temperature").getAsDouble(), 0.01);
        // Choosing rl_cough sets has_cough, and has_symptom is true along with it.
        assertEquals(true, child.get("has_symptom").getAsBoolean());
        assertEquals(true, child.get("has_cough").getAsBoolean());
        // As with the teacher's report, a dialog must be showing after the submit.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens first registration from the check-in screen's my-health text. The isAdd extra must be
     * true, and the teacher's row is waited for before the form is returned.
     */
    private DailyEpidemicActivity register() throws Exception {
        TestSupport.click(text(checkIns, checkIns.getString(R.string.health_my_attenance)));
        DailyEpidemicActivity form = next(checkIns, DailyEpidemicActivity.class);
        assertEquals(true, form.getIntent().getBooleanExtra("isAdd", false));
        TestSupport.row(form.findViewById(R.id.rv_child_list), "王老师");
        return form;
    }

    /** Registers with every answer given (the promise tick is the screen's own box, not a row's same-id icon), which opens the daily report. */
    private CommitDailyInfoActivity daily() throws Exception {
        DailyEpidemicActivity form = register();
        RecyclerView list = form.findViewById(R.id.rv_child_list);
        // Unlike the registration test, no city or reason is typed here. Passed no, vaccination
        // yes and recent home are chosen instead.
        for (int answer : new int[]{R.id.ll_pass_no, R.id.ll_touch_no, R.id.ll_inoculation_yes, R.id.ll_recent_home}) {
            TestSupport.click(TestSupport.row(list, "王老师").findViewById(answer));
        }
        TestSupport.click(form.iv_touch_yes);
        TestSupport.click(form.findViewById(R.id.tv_commit));
        CommitDailyInfoActivity daily = next(form, CommitDailyInfoActivity.class);
        // Returns only once the teacher's row is shown on the daily report, so callers can use it
        // at once.
        TestSupport.row(daily.findViewById(R.id.rv_home_list), "王老师");
        return daily;
    }
}
