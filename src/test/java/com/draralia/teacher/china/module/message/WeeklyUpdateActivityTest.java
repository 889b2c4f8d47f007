/*
 * Opens the More tab's weekly-updates row, taps an approved update in WeeklyUpdateActivity and
 * shares it from WeeklyUpdateDetailActivity. Each screen is built from the intent the previous one
 * starts, and the test checks the share toast and a single GET to the update's share endpoint.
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

/** The More tab's weekly-updates row lists them; a manager shares an approved one. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyUpdateActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void sharesWeeklyUpdateFromList() throws Exception {
        Intent intent = TestSupport.moreRow(TestSupport.loginToHome(), R.string.menu_school_weeklyupdate);
        assertEquals(WeeklyUpdateActivity.class.getName(), intent.getComponent().getClassName());
        WeeklyUpdateActivity list = Robolectric.buildActivity(WeeklyUpdateActivity.class, intent).setup().get();
        // Waits for the hasPermission field to turn true before tapping a row of the list.
        TestSupport.waitTrue(list, "hasPermission");
        TestSupport.tap((RecyclerView) list.findViewById(R.id.rv_weekly_update), "第十周周报");
        intent = TestSupport.nextScreen(list);
        assertEquals(WeeklyUpdateDetailActivity.class.getName(), intent.getComponent().getClassName());

        WeeklyUpdateDetailActivity detail = Robolectric.buildActivity(WeeklyUpdateDetailActivity.class, intent).setup().get();
        // The share button only becomes visible once the detail has loaded, so the click waits for
        // it.
        TestSupport.waitFor(() -> detail.findViewById(R.id.img_approve_action_share).isShown());
        TestSupport.click(detail.findViewById(R.id.img_approve_action_share));
        TestSupport.toast(detail, R.string.toast_happening_share_success);
        // Exactly one request to /api/weeklyupdates/9/share/ shows the share was sent once.
        assertEquals(1, TestSupport.requests("GET", "/api/weeklyupdates/9/share/").size());
    }
}
