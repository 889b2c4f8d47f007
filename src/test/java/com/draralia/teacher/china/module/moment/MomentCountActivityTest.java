/*
 * Checks the counts screen reached from the Moment tab in upload mode 1. Clicking the title bar's
 * left button must start MomentCountActivity, which must then show a student's name taken from the
 * server's answer.
 */
package com.draralia.teacher.china.module.moment;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Moment tab's count button shows each class's moment counts per student. */
@RunWith(RobolectricTestRunner.class)
public class MomentCountActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void countButtonShowsCountsPerStudent() throws Exception {
        HomeActivity home = MomentUi.momentTab(1);
        // The button is clicked right after the tab opens, with no wait for other content.
        TestSupport.click(home.findViewById(R.id.tv_left_func));
        MomentCountActivity counts = TestSupport.next(home, MomentCountActivity.class);
        TestSupport.waitShown(counts, "李小明");
    }
}
