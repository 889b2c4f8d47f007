/*
 * Opens the notification centre from the home screen's notice icon and taps the weekly-update
 * notice. It checks that WeeklyUpdateActivity is started and that exactly one read mark is posted.
 * The static open helper is package-visible so AnnounceCommonActivityTest can start from the same
 * centre, and each step asserts the started intent's class before building the next activity from
 * it.
 */
package com.draralia.teacher.china.module.announcement;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.message.WeeklyUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calendar tab's notice icon opens the notification centre; a row is marked read and opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Opens the notification centre as the notice icon on the home tab does. */
    static AnnouncementActivity open() throws Exception {
        // Logs in first so the click lands on a home screen that has the notice icon.
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.iv_icon_anno));
        Intent intent = TestSupport.nextScreen(home);
        assertEquals(AnnouncementActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its list is attached
        // before the caller taps a row.
        return Robolectric.buildActivity(AnnouncementActivity.class, intent).setup().get();
    }

    @Test
    public void weeklyUpdateNoticeOpensWeeklyUpdates() throws Exception {
        AnnouncementActivity centre = open();
        TestSupport.tap((RecyclerView) centre.findViewById(R.id.rv_announcement), "周报待审批");
        assertEquals(WeeklyUpdateActivity.class.getName(), TestSupport.nextScreen(centre).getComponent().getClassName());
        // The read mark is sent after the next screen starts, so the test waits until the log of
        // is_read POSTs holds exactly one entry.
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/calendarevent/notificationplus/is_read/").size() == 1);
    }
}
