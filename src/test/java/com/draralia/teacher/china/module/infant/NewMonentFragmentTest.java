package com.draralia.teacher.china.module.infant;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.MomentUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** N7: the Moments tab (upload mode other than 2) is the class's daily timeline, loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class NewMonentFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void momentTabLoadsTheDailyTimeline() throws Exception {
        HomeActivity home = MomentUi.momentTab(1);
        boolean shown = false;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof NewMonentFragment && fragment.isVisible();
        }
        assertTrue(shown);
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/infanttracking/activity/listactivity/").size() > 0);
    }
}
