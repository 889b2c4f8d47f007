/*
 * Exercises the office-car screens after logging in to Home: the booking form and its car picker,
 * the booking history, the manager's approval screens and the driver's pending trips. Each test
 * opens its screen directly with an Intent built from home, acts on its views and fields, and
 * reads back the requests the server fake recorded through count, sent and requests. Tests that
 * submit take a count before the click and pass it to sent, so the body checked belongs to the
 * request that click made. tearDown closes every opened screen after each test.
 */
package com.draralia.teacher.china.module.office_car;

import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.clickRow;
import static com.draralia.teacher.china.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.applySeal.ApplySealActivityTest;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.office_car.manager.CarApprovalActivity;
import com.draralia.teacher.china.module.office_car.manager.CarApprovalDetailActivity;
import com.draralia.teacher.china.module.office_car.manager.DriverApprovalActivity;
import com.draralia.teacher.china.module.office_car.manager.DriverApprovalDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Book the office car (More tab), follow the bookings, approve them, and the driver's trips (announcements). */
@RunWith(RobolectricTestRunner.class)
public class OfficeCarActivityTest {

    /**
     * Set by setUp from loginToHome and used as the Context of every Intent.
     */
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
    public void bookingPicksAFreeCarAndOpensTheHistory() throws Exception {
        OfficeCarActivity form = open(OfficeCarActivity.class, new Intent(home, OfficeCarActivity.class));
        // The times are written straight into the fields instead of being picked; they are checked
        // when ll_car is clicked, as carNeedsEndAfterStart shows.
        form.tvStartTime.setText("2026-12-20 09:00");
        form.tvEndTime.setText("2026-12-20 12:00");
        TestSupport.click(form.findViewById(R.id.ll_car));
        Intent pick = TestSupport.nextScreen(form);
        CarListActivity cars = open(CarListActivity.class, pick);
        waitShown(cars, "商务车");
        // Row 1 is a car in use, so clicking it starts nothing; row 0 is free, and picking it
        // fills 商务车 into tvCar.
        clickRow(cars.rvList, 1);
        assertNull("a car in use can't be picked", TestSupport.startedScreen(cars));
        int before = count("POST", "/api/vehiclevenue/vehicle_application/create_vehicleapplication/");
        clickRow(cars.rvList, 0);
        assertEquals("商务车", form.tvCar.getText().toString());
        form.tvBegain.setText("幼儿园");
        form.tvEnd.setText("教育局");
        TestSupport.click(form.btnCommit);
        // The booking body carries the chosen car's id, 1, and the start time exactly as typed.
        JsonObject body = sent("POST", "/api/vehiclevenue/vehicle_application/create_vehicleapplication/", before);
        assertEquals(1, body.get("id").getAsInt());
        assertEquals("2026-12-20 09:00", body.get("start_time").getAsString());
        // After committing, the form goes on to the booking history list.
        assertEquals(CarRecordListActivity.class.getName(), TestSupport.nextScreen(form).getComponent().getClassName());
    }

    @Test
    public void carNeedsEndAfterStart() throws Exception {
        OfficeCarActivity form = open(OfficeCarActivity.class, new Intent(home, OfficeCarActivity.class));
        // End before start: clicking the car row shows wrong_time_big and starts no picker.
        form.tvStartTime.setText("2026-12-20 12:00");
        form.tvEndTime.setText("2026-12-20 09:00");
        TestSupport.click(form.findViewById(R.id.ll_car));
        waitShown(form, form.getString(R.string.wrong_time_big));
        assertNull(TestSupport.startedScreen(form));
    }

    @Test
    public void historyListsMyBookings() throws Exception {
        CarRecordListActivity list = open(CarRecordListActivity.class, new Intent(home, CarRecordListActivity.class));
        waitShown(list, "去教育局开会");
    }

    /** A load-more of the history that failed asks for the same page again. */
    @Test
    public void failedLoadMoreAsksForThatPageAgain() throws Exception {
        CarRecordListActivity list = open(CarRecordListActivity.class, new Intent(home, CarRecordListActivity.class));
        waitShown(list, "去教育局开会");
        TestSupport.settle();
        String path = "GET /api/vehiclevenue/vehicle_application/vehicleapplication_history/";
        // Removing the history document makes the next load-more fail; the document is kept so it
        // can be put back.
        JsonElement history = TestSupport.docs().remove(path);
        // Scroll to the end of the list so the pull-up asks for the next page, page 2, which now
        // gets no answer.
        list.rvRecord.scrollBy(0, 10000);
        ApplySealActivityTest.pullUp(list.refRecordsRefresh);
        TestSupport.settle();
        // With the document restored, the second pull-up must ask for page 2 again rather than
        // page 3; only the last recorded query is checked.
        TestSupport.docs().add(path, history);
        ApplySealActivityTest.pullUp(list.refRecordsRefresh);
        TestSupport.settle();
        JsonArray asked = TestSupport.requests("GET", "/api/vehiclevenue/vehicle_application/vehicleapplication_history/");
        assertTrue(asked.get(asked.size() - 1).getAsJsonObject().get("query").getAsString().contains("page=2"));
    }

    @Test
    public void managerApprovesABooking() throws Exception {
        CarApprovalActivity approvals = open(CarApprovalActivity.class, new Intent(home, CarApprovalActivity.class));
        // The pending tab must show one booking; the detail is then opened directly for
        // application 7.
        waitShown(approvals, "待审批(1)");
        Intent detail = new Intent(home, CarApprovalDetailActivity.class).putExtra("application_id", 7);
        CarApprovalDetailActivity screen = open(CarApprovalDetailActivity.class, detail);
        waitShown(screen, "去教育局开会");
        int before = count("POST", "/api/vehiclevenue/vehicle_application/audit_vehicleapplication/");
        TestSupport.click(screen.findViewById(R.id.tv_agree));
        JsonObject body = sent("POST", "/api/vehiclevenue/vehicle_application/audit_vehicleapplication/", before);
        assertEquals(7, body.get("id").getAsInt());
        // Agreeing posts the application id 7 with status 3.
        assertEquals(3, body.get("status").getAsInt());
    }

    @Test
    public void driverTakesATrip() throws Exception {
        DriverApprovalActivity trips = open(DriverApprovalActivity.class, new Intent(home, DriverApprovalActivity.class));
        waitShown(trips, "王老师的用车申请");
        Intent detail = new Intent(home, DriverApprovalDetailActivity.class).putExtra("application_id", 7);
        DriverApprovalDetailActivity screen = open(DriverApprovalDetailActivity.class, detail);
        waitShown(screen, "去教育局开会");
        int before = count("POST", "/api/vehiclevenue/vehicle_application/audit_vehicleapplication/");
        TestSupport.click(screen.findViewById(R.id.tv_agree));
        // The driver's agree posts to the same audit endpoint with the application id 7.
        assertEquals(7, sent("POST", "/api/vehiclevenue/vehicle_application/audit_vehicleapplication/", before).get("id").getAsInt());
    }

    /** A load-more of the driver's trips that failed (on the third page) asks for that page again. */
    @Test
    public void driverFailedLoadMoreAsksForThatPageAgain() throws Exception {
        DriverApprovalActivity trips = open(DriverApprovalActivity.class, new Intent(home, DriverApprovalActivity.class));
        waitShown(trips, "王老师的用车申请");
        TestSupport.settle();
        View refresh = trips.findViewById(R.id.refreshLayout);
        View rows = trips.findViewById(R.id.rv_approval);
        // The first load-more succeeds and reaches page 2; the pending document is then removed so
        // the next load-more, for page 3, fails.
        rows.scrollBy(0, 10000);
        ApplySealActivityTest.pullUp(refresh);
        TestSupport.settle();
        String path = "GET /api/vehiclevenue/vehicle_application/pending_vehicle_list/";
        JsonElement pending = TestSupport.docs().remove(path);
        rows.scrollBy(0, 10000);
        ApplySealActivityTest.pullUp(refresh);
        TestSupport.settle();
        // With the document back, the third pull-up must repeat page 3, as the last recorded query
        // shows.
        TestSupport.docs().add(path, pending);
        rows.scrollBy(0, 10000);
        ApplySealActivityTest.pullUp(refresh);
        TestSupport.settle();
        JsonArray asked = TestSupport.requests("GET", "/api/vehiclevenue/vehicle_application/pending_vehicle_list/");
        assertTrue(asked.get(asked.size() - 1).getAsJsonObject().get("query").getAsString().contains("page=3"));
    }
}
