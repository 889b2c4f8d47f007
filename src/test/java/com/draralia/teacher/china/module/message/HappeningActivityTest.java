/*
 * Checks that the More tab's school happenings row opens HappeningActivity and that its list shows
 * both a happening and an announcement from the /api/happeningsv2/ data. The static open helper is
 * reused by the happening detail and web page tests.
 */
package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The More tab's happenings row lists the school's happenings and announcements. */
@RunWith(RobolectricTestRunner.class)
public class HappeningActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Opens the list as the More row does. */
    static HappeningActivity open() throws Exception {
        // Logs in to Home and takes the intent started by the More row with this label.
        Intent intent = TestSupport.moreRow(TestSupport.loginToHome(), R.string.menu_school_happenings);
        assertEquals(HappeningActivity.class.getName(), intent.getComponent().getClassName());
        HappeningActivity list = Robolectric.buildActivity(HappeningActivity.class, intent).setup().get();
        // Waits for the activity's hasPermission field to turn true, so callers only tap rows once
        // the screen has it.
        TestSupport.waitTrue(list, "hasPermission");
        return list;
    }

    @Test
    public void listsHappeningsAndAnnouncements() throws Exception {
        HappeningActivity list = open();
        TestSupport.row((RecyclerView) list.findViewById(R.id.rv_happening), "春游活动");
        TestSupport.row((RecyclerView) list.findViewById(R.id.rv_happening), "端午放假通知");
        // The rows must come from at least one request to the happenings endpoint.
        assertTrue(TestSupport.requests("GET", "/api/happeningsv2/").size() > 0);
    }
}
