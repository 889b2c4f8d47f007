package com.draralia.teacher.china.module.calendar;

import static org.junit.Assert.assertTrue;

import com.draralia.teacher.china.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** C1: the home screen opens on the calendar tab, which loads this month's events from the server. */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void loadsThisMonthsEvents() throws Exception {
        TestSupport.loginToHome();
        final String month = "birth_month=" + new SimpleDateFormat("MM-yyyy").format(new Date());
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/calendarevent/event/").toString().contains(month));
        assertTrue(TestSupport.requests("GET", "/api/calendarevent/event/").toString().contains("showall=1"));
    }
}
