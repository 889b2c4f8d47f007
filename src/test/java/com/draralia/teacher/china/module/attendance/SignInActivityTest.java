/*
 * Tests the GPS punch screen with location permissions granted and the canpunch flag saved after
 * login. No real fix arrives, so the tests call onLocationChanged with fix() themselves: once to
 * load the punch overview, and again after tapping a button that needs a location. One test
 * follows Home's My attendance into the punch and checks that the POST carries the fix. The other
 * counts live clock threads by class name, to check that two overview loads leave one clock and
 * that destroying the screen ends it. After each test, muteClock stops the client and swaps the
 * handler through reflection.
 */
package com.draralia.teacher.china.module.attendance;

import static com.draralia.teacher.china.TestSupport.next;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.attendance.locationattendance.EmplyeeAttenanceActivity;
import com.draralia.teacher.china.module.attendance.locationattendance.SignInActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The GPS punch from My attendance. Robolectric gives the AMap client no fix: the test hands the screen's listener one. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    private HomeActivity home;
    /**
     * Stays null until a test opens the punch screen; muteClock skips its teardown while it is
     * null.
     */
    private SignInActivity punch;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        home = TestSupport.loginToHome();
        SharePrefUtils.saveBoolean("canpunch", true);
    }

    /**
     * The screen's clock thread ticks until the screen is destroyed, and its location client keeps locating:
     * stop the client and let the ticks fall silent, or they reach later tests' main looper while Robolectric
     * sets their application up.
     */
    @After
    public void muteClock() throws Exception {
        if (punch != null) {
            // Fields are looked up by these exact names, so renaming locationClient or mHandler in
            // SignInActivity makes getDeclaredField throw here.
            Field client = SignInActivity.class.getDeclaredField("locationClient");
            client.setAccessible(true);
            ((AMapLocationClient) client.get(punch)).onDestroy();
            Field handler = SignInActivity.class.getDeclaredField("mHandler");
            handler.setAccessible(true);
            // Handler's send and post methods all end in sendMessageAtTime, so returning false
            // drops every tick sent through this handler.
            handler.set(punch, new Handler(Looper.getMainLooper()) {
                @Override
                public boolean sendMessageAtTime(Message message, long uptimeMillis) {
                    return false;
                }
            });
        }
    }

    /** The located overview allows a punch; the punch sends the place and shows success. */
    @Test
    public void punchesInWhereLocated() throws Exception {
        Intent intent = TestSupport.homeMenu(home, R.string.my_attendance_sign);
        EmplyeeAttenanceActivity mine = Robolectric.buildActivity(EmplyeeAttenanceActivity.class, intent).setup().get();
        // Visibility of the punch entry depends on the canpunch flag saved in setUp.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_agree).getVisibility());
        TestSupport.click(mine.findViewById(R.id.tv_agree));
        punch = next(mine, SignInActivity.class);

        // The first fix starts the overview load; the query check below expects latitude= in it.
        punch.onLocationChanged(fix());
        text(punch, punch.getString(R.string.attendance_inner));
        assertTrue(sent("GET", "/api/attendance/punch_overview/").get("query").getAsString().contains("latitude="));
        assertTrue(punch.findViewById(R.id.sign_btn).isEnabled());
        TestSupport.click(punch.findViewById(R.id.sign_btn));
        // Tapping sign alone sends nothing that is checked here. The punch POST is read only after
        // this second fix, with attendance_type 0 and latitude 30.27 within 0.01.
        punch.onLocationChanged(fix());
        JsonObject sentPunch = sent("POST", "/api/attendance/punch/");
        assertEquals(0, sentPunch.get("attendance_type").getAsInt());
        assertEquals(30.27, sentPunch.get("latitude").getAsDouble(), 0.01);
        TestSupport.waitFor(() -> ShadowToast.showedToast(punch.getString(R.string.attendance_sign_success)));
    }

    /** Two overview loads run one clock, and closing the screen stops it. */
    @Test
    public void clockStopsWhenClosed() throws Exception {
        // Threads are recorded before the screen exists, so after removeAll only clocks started by
        // this screen remain, not those left by other tests.
        java.util.Set<Thread> before = clocks();
        org.robolectric.android.controller.ActivityController<SignInActivity> screen =
                Robolectric.buildActivity(SignInActivity.class).setup();
        punch = screen.get();
        punch.onLocationChanged(fix());
        text(punch, punch.getString(R.string.attendance_inner));
        // The count taken before the refresh is handed to sent below, marking the overview GETs
        // already seen, so the next check concerns the reload.
        int loads = TestSupport.count("GET", "/api/attendance/punch_overview/");
        TestSupport.click(punch.findViewById(R.id.sign_refresh));
        punch.onLocationChanged(fix());
        sent("GET", "/api/attendance/punch_overview/", loads);
        // Pending work is settled before the second snapshot, so a clock started by the reload
        // would already be alive.
        TestSupport.settle();
        java.util.Set<Thread> started = clocks();
        started.removeAll(before);
        // Exactly one new clock: the first load starts it and the reload must not add a second.
        assertEquals(1, started.size());
        screen.pause().stop().destroy();
        for (Thread clock : started) {
            // Waits up to 2000 ms for each clock to end; a clock still alive after that fails the
            // test.
            clock.join(2000);
            assertTrue(!clock.isAlive());
        }
    }

    private static java.util.Set<Thread> clocks() {
        java.util.Set<Thread> clocks = new java.util.HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by the nested class's name suffix instead of a type check; the
            // before snapshot keeps other tests' threads of the same class out of the count.
            if (thread.isAlive() && thread.getClass().getName().endsWith("SignInActivity$TimeThread")) {
                clocks.add(thread);
            }
        }
        return clocks;
    }

    /** A fix as the AMap client reports it (GCJ-02, error code 0). */
    private static AMapLocation fix() {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(0);
        location.setLatitude(30.27);
        // The latitude 30.27 is what the punch POST is checked against, within 0.01.
        location.setLongitude(120.15);
        return location;
    }
}
