/*
 * Exercises the class timeline shown on the Moment tab in upload mode 2; setUp logs in and opens
 * the tab. One test likes the fixture moment and expects a praise POST for batch 11. The other
 * test pauses, stops, saves and destroys the home screen, then rebuilds it from the saved Bundle.
 * It checks that the timeline still appears on the tab, both at once and after switching to the
 * home tab and back.
 */
package com.draralia.teacher.china.module.newmoment;

import android.app.Instrumentation;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.MomentUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Moment tab in upload mode 2 shows the class timeline, where a moment is liked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ActivitiesFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The home screen is kept in a field so that each test starts from the already opened
        // timeline.
        home = MomentUi.momentTab(2);
    }

    @Test
    public void likingAMomentReachesTheServer() throws Exception {
        TestSupport.waitShown(home, "春游踏青");
        int before = TestSupport.requests("POST", "/api/photobatch/11/praise_v2/").size();
        // MomentUi.tagged searches depth first and returns the first shown view carrying
        // tag_position_prise. Clicking that view must add one praise request past the count taken
        // just before.
        TestSupport.click(MomentUi.tagged(home.getWindow().getDecorView(), R.id.tag_position_prise));
        TestSupport.sent("POST", "/api/photobatch/11/praise_v2/", before);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aRestoredHomeScreenShowsTheTimelineOnTheMomentTab() throws Exception {
        TestSupport.waitShown(home, "春游踏青");
        // The system recreates the home screen, as after a change of the phone's settings.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // This Bundle receives the screen's saved state and is later handed to the rebuilt
        // activity.
        Bundle state = new Bundle();
        system.callActivityOnPause(home);
        system.callActivityOnStop(home);
        // State is saved after onStop and before onDestroy, the order the platform uses on recent
        // API levels when it recreates an activity.
        system.callActivityOnSaveInstanceState(home, state);
        system.callActivityOnDestroy(home);
        // setup(state) drives the new activity through create, start, restore, postCreate and
        // resume with the saved Bundle. Any fragments restored from it are therefore in place
        // before the tab is touched.
        HomeActivity restored = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup(state).get();
        TestSupport.scrollAndTouch(restored.findViewById(R.id.ll_moment));
        TestSupport.waitShown(restored, "春游踏青");
        // Leaving the tab and coming back shows it again.
        TestSupport.scrollAndTouch(restored.findViewById(R.id.ll_home));
        TestSupport.scrollAndTouch(restored.findViewById(R.id.ll_moment));
        TestSupport.waitShown(restored, "春游踏青");
    }
}
