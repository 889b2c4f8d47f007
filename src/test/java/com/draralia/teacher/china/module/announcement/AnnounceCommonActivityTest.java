/*
 * Follows a comment notice from the notification centre into its list of events, then taps one
 * event. It checks that the moment-comments screen is started for batch 41 and that a read mark
 * naming 31 is posted. It reuses AnnouncementActivityTest.open for the path from login to the
 * centre, and each screen is built from the intent the previous one started.
 */
package com.draralia.teacher.china.module.announcement;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.moment.MomentCommentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comments notice lists the events; one is marked read and opens the moment's comments. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceCommonActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void eventOpensMomentComments() throws Exception {
        // Shares the login-and-open path with AnnouncementActivityTest, so the centre is already
        // showing its notice rows.
        AnnouncementActivity centre = AnnouncementActivityTest.open();
        TestSupport.tap((RecyclerView) centre.findViewById(R.id.rv_announcement), "评论了照片");
        Intent intent = TestSupport.nextScreen(centre);
        assertEquals(AnnounceCommonActivity.class.getName(), intent.getComponent().getClassName());

        // Under Robolectric a started intent is only recorded, so the next activity is built and
        // set up here by hand.
        AnnounceCommonActivity events = Robolectric.buildActivity(AnnounceCommonActivity.class, intent).setup().get();
        TestSupport.tap((RecyclerView) events.findViewById(R.id.rv_announcement_commom), "李妈妈评论了您的照片");
        intent = TestSupport.nextScreen(events);
        assertEquals(MomentCommentsActivity.class.getName(), intent.getComponent().getClassName());
        // The event's batch id travels as a string extra, so it is compared as "41", not as a
        // number.
        assertEquals("41", intent.getStringExtra("batchId"));
        // The read mark goes out after the tap, so the test waits until a logged POST to is_read
        // mentions 31 rather than checking once.
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/calendarevent/notificationplus/is_read/")
                .toString().contains("31"));
    }
}
