/*
 * Covers the principal's approve tab: the share-all button, opening a pending child's portfolio to
 * reject it, and the tab's refresh spinner when the list answers quickly. Each test first opens
 * the ng portfolio screen through the principal helper of the template tests. It then finds the
 * approve tab among the activity's fragments by its class.
 */
package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.portfolio.fragment.PortfolioApproveFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The principal's approve tab of the ng portfolio screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PortfolioApproveFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void sharesAllPending() throws Exception {
        PortfolioMainActivity main = PortfolioTemplateManageFragmentTest.openAsPrincipal();
        // The tab is known only by its class, so every attached fragment is checked. If none is a
        // PortfolioApproveFragment, nothing is clicked and the share-all POST below has no click
        // to come from.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PortfolioApproveFragment) {
                TestSupport.click(tab.getView().findViewById(R.id.approve_all));
            }
        }
        TestSupport.sent("POST", "/api/ngportfolio/shareall/");
    }

    @Test
    public void opensPendingPortfolioAndRejectsIt() throws Exception {
        PortfolioMainActivity main = PortfolioTemplateManageFragmentTest.openAsPrincipal();
        // Expands the class row with a touch pair rather than a click. It then climbs from the
        // portfolio's title text to the ancestor tagged with tag_int, the view that takes the
        // click.
        PortfolioSingleChildrenActivityTest.tap(TestSupport.row(main, "小一班(1)"));
        View child = TestSupport.text(main, "秋天的树叶");
        while (child.getTag(R.id.tag_int) == null) {
            child = (View) child.getParent();
        }
        TestSupport.click(child);
        PortfolioGalleryActivity gallery = TestSupport.next(main, PortfolioGalleryActivity.class);
        TestSupport.click(gallery.findViewById(R.id.img_reject));
        TestSupport.confirm();
        TestSupport.sent("GET", "/api/ngportfolios/203/reject/");
    }

    /** The list answers within the spinner's 100 ms delay: the spinner stops and stays stopped. */
    @Test
    public void spinnerStopsWhenListAnswersAtOnce() throws Exception {
        PortfolioMainActivity main = PortfolioTemplateManageFragmentTest.openAsPrincipal();
        // settle lets the list answer come in, and frames then lets drawing run past the spinner's
        // delay. A spinner started late would therefore already show at the assertion.
        TestSupport.settle();
        TestSupport.frames();
        SwipeRefreshLayout spinner = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PortfolioApproveFragment) {
                spinner = tab.getView().findViewById(R.id.swipeRefreshLayout);
            }
        }
        assertFalse(spinner.isRefreshing());
    }
}
