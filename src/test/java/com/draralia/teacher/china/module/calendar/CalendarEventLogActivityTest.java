/*
 * Tests the calendar's log tab. It loads the log for a range, refuses an empty entry, posts a
 * typed entry, and then replies to an existing entry from its detail screen. Every check reads the
 * requests recorded under LOG, told apart by method and by body text, or the texts shown on
 * screen.
 */
package com.draralia.teacher.china.module.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The calendar's log tab lists centre log entries; an entry is added from the dialog and replied to. */
@RunWith(RobolectricTestRunner.class)
public class CalendarEventLogActivityTest {

    /**
     * Reading, adding and replying all use this one path. The tests tell the calls apart only by
     * method and by what the query or body contains.
     */
    private static final String LOG = "/api/calendarevent/centerlog/";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void readsAddsAndRepliesToLog() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.rb_log));
        // The wait is for a GET whose query carries end=, so the tab's ranged load has run before
        // the add dialog is used.
        TestSupport.waitFor(() -> TestSupport.requests("GET", LOG).toString().contains("end="));

        // The POST count is taken before the empty submit. With nothing typed, the count must stay
        // the same.
        int posted = TestSupport.requests("POST", LOG).size();
        TestSupport.click(home.findViewById(R.id.bt_calendar_add_log));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSupport.click(dialog.findViewById(R.id.bt_submit_calendar));
        assertEquals(posted, TestSupport.requests("POST", LOG).size());
        // The dialog is opened again, and the new decor view is taken, because the old dialog may
        // already be gone.
        TestSupport.click(home.findViewById(R.id.bt_calendar_add_log));
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_calendar)).setText("午睡安静");
        TestSupport.click(dialog.findViewById(R.id.bt_submit_calendar));
        TestSupport.waitFor(() -> TestSupport.requests("POST", LOG).toString().contains("午睡安静"));

        // The row is found by its text, and tapping it starts the detail screen read on the next
        // line.
        TestSupport.tap(home.findViewById(R.id.rvScheduleList_log), "晨检全部正常");
        Intent intent = TestSupport.nextScreen(home);
        CalendarEventLogActivity detail = Robolectric.buildActivity(CalendarEventLogActivity.class, intent).setup().get();
        assertTrue(TestSupport.shownTexts(detail.getWindow().getDecorView()).contains("晨检全部正常"));
        ((EditText) detail.findViewById(R.id.et_center_log)).setText("收到");
        TestSupport.click(detail.findViewById(R.id.tv_send_center_log));
        // The reply must name its parent entry. The recorded body is JSON held inside a string,
        // which is why the quote before :1 appears escaped.
        TestSupport.waitFor(() -> TestSupport.requests("POST", LOG).toString().contains("parent_log\\\":1"));
        // The reply must also appear on the detail screen itself, not only in the request.
        TestSupport.waitFor(() -> TestSupport.shownTexts(detail.getWindow().getDecorView()).contains("收到"));
    }
}
