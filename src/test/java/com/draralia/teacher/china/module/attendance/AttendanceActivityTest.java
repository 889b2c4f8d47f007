package com.draralia.teacher.china.module.attendance;

import static com.draralia.teacher.china.TestSupport.next;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.attendance.locationattendance.ChatAttendanceActivity;
import com.draralia.teacher.china.module.leave.NewAddLeave2ActivityTest;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The class attendance list the More tab opens, and what its rows lead to. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {

    private AttendanceActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        SharePrefUtils.saveBoolean("canthree", true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        bindThermometer();
        screen = NewAddLeave2ActivityTest.open(TestSupport.loginToHome(), AttendanceActivity.class,
                R.string.menu_school_attendance);
        text(screen, "1/2");
    }

    /** Robolectric binds no service by itself: hand the screens the thermometer service's binder. */
    static void bindThermometer() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(),
                        com.draralia.teacher.china.module.attendance.service.BlueToothService.class),
                org.robolectric.Robolectric.setupService(
                        com.draralia.teacher.china.module.attendance.service.BlueToothService.class).mBinder);
    }

    /** Verify the day; then a verified child refuses edits; unverify; delete a sign-in. */
    @Test
    public void verifyThenDeleteASignIn() throws Exception {
        TestSupport.click(screen.findViewById(R.id.tv_verify));
        assertEquals("1", sent("POST", "/api/verifyattendance/").get("klass").getAsString());
        TestSupport.toast(screen, R.string.toast_verify_success);
        TestSupport.click(row("李小明").findViewById(R.id.relative_health));
        TestSupport.toast(screen, R.string.attentance_cancel_not);

        TestSupport.click(screen.findViewById(R.id.tv_verify));
        sent("POST", "/api/unverify_attendance/");
        TestSupport.waitFor(() -> screen.getString(R.string.btn_verify).equals(
                ((android.widget.TextView) screen.findViewById(R.id.tv_verify)).getText().toString()));
        TestSupport.click(row("李小明").findViewById(R.id.iv_sign_in_delete));
        sent("DELETE", "/api/attendance/5/");
        TestSupport.waitFor(() -> row("李小明").findViewById(R.id.relative_sign_in).getVisibility() == View.GONE);
    }

    /** Sign a signed-in child out on the add screen: the record goes to the server and the screen closes. */
    @Test
    public void signAChildIn() throws Exception {
        TestSupport.click(row("李小明").findViewById(R.id.text_sign));
        AddAttendanceActivity add = next(screen, AddAttendanceActivity.class);
        TestSupport.click(add.findViewById(R.id.tv_sign));
        JsonObject body = sent("POST", "/api/attendance/");
        assertEquals(1, body.get("student").getAsInt());
        assertEquals(1, body.get("attendance_type").getAsInt());
        TestSupport.waitFor(add::isFinishing);
    }

    /** A parent tapped twice is unchecked again: the record names no pick-up. */
    @Test
    public void uncheckedParentIsNotSent() throws Exception {
        TestSupport.click(row("李小明").findViewById(R.id.text_sign));
        AddAttendanceActivity add = next(screen, AddAttendanceActivity.class);
        TestSupport.tap(add, "李妈妈");
        TestSupport.tap(add, "李妈妈");
        TestSupport.click(add.findViewById(R.id.tv_sign));
        assertFalse(sent("POST", "/api/attendance/").has("pick_up"));
    }

    /** A sign-in time opens its record with time, temperature and parent. */
    @Test
    public void openASignInRecord() throws Exception {
        TestSupport.click(row("李小明").findViewById(R.id.relative_sign_in));
        AttendanceDetailActivity detail = next(screen, AttendanceDetailActivity.class);
        TestSupport.waitFor(() -> TestSupport.shownTexts(detail.getWindow().getDecorView()).toString().contains("李妈妈"));
        sent("GET", "/api/attendance/photo_from_student_attendance/5/");
    }

    /** A child's health check: remarks over 512 characters are refused, then saved. */
    @Test
    public void recordAHealthCheck() throws Exception {
        TestSupport.click(row("李小明").findViewById(R.id.relative_health));
        HealthCheckActivity check = next(screen, HealthCheckActivity.class);
        android.widget.EditText remarks = check.findViewById(R.id.etRemarks);
        remarks.setText(new String(new char[513]).replace('\0', 'x'));
        TestSupport.click(check.findViewById(R.id.tvTitleSave));
        TestSupport.toast(check, R.string.remarks_too_long);
        remarks.setText("咳嗽");
        TestSupport.click(check.findViewById(R.id.tvTitleSave));
        JsonObject body = sent("POST", "/api/student_remark/");
        assertEquals("咳嗽", body.get("remarks").getAsString());
        assertEquals(3, body.get("daily_overview").getAsInt());
    }

    /** A child with no overview for the day: the remark is created with one, and the row shows it. */
    @Test
    public void recordAHealthCheckWithoutOverview() throws Exception {
        TestSupport.click(row("张小红").findViewById(R.id.relative_health));
        HealthCheckActivity check = next(screen, HealthCheckActivity.class);
        TestSupport.click(check.findViewById(R.id.tvTitleSave));
        assertEquals(2, sent("POST", "/api/student_remark/create_with_dailyremark/").get("student_id").getAsInt());
        TestSupport.waitFor(() -> row("张小红").findViewById(R.id.iv_health_ok).getVisibility() == View.VISIBLE);
    }

    /** Mark a meal eaten: the records go to the server and a success toast shows. */
    @Test
    public void markAMealEaten() throws Exception {
        TestSupport.click(row("李小明").findViewById(R.id.three_sign));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSupport.click(TestSupport.row(dialog.findViewById(R.id.rv_aprrove), "午餐").findViewById(R.id.middle_tv));
        TestSupport.click(dialog.findViewById(R.id.text_ok));
        JsonObject meal = sent("POST", "/api/student_meal/").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals(1, meal.get("is_eat").getAsInt());
        TestSupport.toast(screen, R.string.text_teacher_download_success);
    }

    /** On the chart attendance screen, Bluetooth turned on and the connect prompt confirmed: the connecting icon shows. */
    @Test
    public void connectTheThermometerShowsTheSpinner() throws Exception {
        ChatAttendanceActivity chart = TestSupport.open(ChatAttendanceActivity.class,
                new android.content.Intent(screen, ChatAttendanceActivity.class));
        chart.sendBroadcast(new android.content.Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_ON));
        TestSupport.settle();
        TestSupport.confirm();
        assertEquals(View.VISIBLE, chart.findViewById(R.id.iv_connect).getVisibility());
    }

    /** The child row of the attendance list that shows the name, laid out again while it waits. */
    private View row(String name) throws Exception {
        return TestSupport.row(screen.findViewById(R.id.lv_attendance), name);
    }
}
