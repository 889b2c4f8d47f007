/*
 * Tests the calendar tab that HomeActivity opens on. One test checks that the first event load
 * asks for the current month with showall=1. The other replaces the served event list with one
 * date-only event and follows it from the list into CalendarContentActivity. Both tests derive
 * their dates from the device clock, so they hold on any day they run.
 */
package com.draralia.teacher.china.module.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The home screen opens on the calendar tab, which loads this month's events from the server. */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void loadsThisMonthsEvents() throws Exception {
        TestSupport.loginToHome();
        // The month is formatted as a two-digit month, a dash and a four-digit year, taken from
        // the current clock, to match the birth_month value in the calendar's query.
        final String month = "birth_month=" + new SimpleDateFormat("MM-yyyy").format(new Date());
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/calendarevent/event/").toString().contains(month));
        // This check runs after the wait, so it reads the same recorded GETs that already carried
        // the month.
        assertTrue(TestSupport.requests("GET", "/api/calendarevent/event/").toString().contains("showall=1"));
    }

    /** An event given by date alone is listed and opens with that date. */
    @Test
    public void dateOnlyEventIsListedAndOpens() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The event list is replaced before login, so the first load returns this single event.
        // Dating it today keeps it inside the month the tab asks for.
        TestSupport.docs().getAsJsonObject("GET /api/calendarevent/event/").getAsJsonObject("data").add("events", new JsonParser().parse(
                "[{\"id\": 5, \"title\": \"家长会\", \"date_start\": \"" + today + "\", \"date_end\": \"" + today + "\","
                        + " \"type\": {\"id\": 1, \"title\": \"School Event\", \"color\": \"#ff8800\"}}]"));
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.tap((RecyclerView) home.findViewById(R.id.rvScheduleList_act), "家长会");
        CalendarContentActivity content = Robolectric.buildActivity(CalendarContentActivity.class, TestSupport.nextScreen(home)).setup().get();
        // The start field must show the bare date, with no time added.
        assertEquals(today, ((TextView) content.findViewById(R.id.tv_start_time)).getText().toString());
    }
}
