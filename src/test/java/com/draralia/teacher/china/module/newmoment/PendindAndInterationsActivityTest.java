/*
 * Opens the Moment tab, touches the pending icon and follows the screen that starts next. The
 * first test waits for an interaction's text. The second taps that interaction to open its detail,
 * waits for the detail text, then opens the right-hand menu. Each test rebuilds its own path from
 * a reset state, so the two share nothing.
 */
package com.draralia.teacher.china.module.newmoment;

import static org.junit.Assert.assertNotNull;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.MomentUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Moment tab's pending icon opens parents' interactions (where the school reviews shares: MonentManageFragmentTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PendindAndInterationsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void pendingIconShowsParentsInteractions() throws Exception {
        HomeActivity home = MomentUi.momentTab(2);
        TestSupport.touchShown(home.findViewById(R.id.hold_pending));
        PendindAndInterationsActivity screen = TestSupport.next(home, PendindAndInterationsActivity.class);
        TestSupport.waitShown(screen, "宝宝真棒");
    }

    @Test
    public void ownerOpensTheEditMenuOfTheirBatch() throws Exception {
        HomeActivity home = MomentUi.momentTab(2);
        TestSupport.touchShown(home.findViewById(R.id.hold_pending));
        PendindAndInterationsActivity screen = TestSupport.next(home, PendindAndInterationsActivity.class);
        // Tapping the interaction's text starts the detail screen, which is then taken from the
        // started intents.
        TestSupport.tap(screen, "宝宝真棒");
        InteractionDetailActivity detail = TestSupport.next(screen, InteractionDetailActivity.class);
        TestSupport.waitShown(detail, "宝宝好开心");
        // The menu opens as a dialog, and the edit entry being present in its root is what the
        // test checks.
        TestSupport.scrollAndTouch(detail.findViewById(R.id.ib_right_func));
        assertNotNull(TestSupport.dialogRoot().findViewById(R.id.tv_edit));
    }
}
