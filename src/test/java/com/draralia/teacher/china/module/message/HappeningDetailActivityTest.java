/*
 * Follows a happening from the list into HappeningDetailActivity, built from the intent the row
 * tap starts, and presses its share action. A success toast and exactly one GET to the happening's
 * share endpoint show the share was sent once.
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

/** A manager opens an approved happening from the list and shares it with the parents. */
@RunWith(RobolectricTestRunner.class)
public class HappeningDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void sharesApprovedHappening() throws Exception {
        HappeningActivity list = HappeningActivityTest.open();
        TestSupport.tap((RecyclerView) list.findViewById(R.id.rv_happening), "春游活动");
        // The tapped row starts the detail screen, which is then built by hand from that intent.
        Intent intent = TestSupport.nextScreen(list);
        assertEquals(HappeningDetailActivity.class.getName(), intent.getComponent().getClassName());

        HappeningDetailActivity detail = Robolectric.buildActivity(HappeningDetailActivity.class, intent).setup().get();
        // The detail loads asynchronously; the share button is only pressed once the happening's
        // title is shown.
        TestSupport.waitFor(() -> TestSupport.shownTexts(detail.getWindow().getDecorView()).contains("春游活动"));
        TestSupport.click(detail.findViewById(R.id.img_approve_action_share));
        TestSupport.toast(detail, R.string.toast_happening_share_success);
        // One request to /api/happenings/7/share/ means the share is neither missed nor sent
        // twice.
        assertEquals(1, TestSupport.requests("GET", "/api/happenings/7/share/").size());
    }
}
