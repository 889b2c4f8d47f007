/*
 * Opens the happenings list and taps an unsent announcement. It builds the announcement's detail
 * screen from the started intent and sends it through the confirmation dialog. It then checks the
 * success toast and that exactly one send call was made for announcement 8.
 */
package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An unsent announcement opened from the happenings list is sent after a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void sendsAnnouncement() throws Exception {
        // Reuses the happenings test's helper to reach the list.
        HappeningActivity list = HappeningActivityTest.open();
        TestSupport.tap((RecyclerView) list.findViewById(R.id.rv_happening), "端午放假通知");
        Intent intent = TestSupport.nextScreen(list);
        assertEquals(AnnouncementDetailActivity.class.getName(), intent.getComponent().getClassName());

        AnnouncementDetailActivity detail = Robolectric.buildActivity(AnnouncementDetailActivity.class, intent).setup().get();
        TestSupport.click(detail.findViewById(R.id.img_send));
        TestSupport.confirm();
        TestSupport.toast(detail, R.string.toast_send_announcement_success);
        // Only the confirmed tap posts; a second post would break the count of one.
        assertEquals(1, TestSupport.requests("POST", "/api/announcements/8/send/").size());
    }
}
