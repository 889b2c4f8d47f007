/*
 * Opens a child's screen, moves to its completed list, and checks that list's request and that a
 * tapped entry opens the gallery screen.
 */
package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertTrue;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A child's completed ng portfolios, from the child's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PortfolioCompletedActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void listsCompletedAndOpensPages() throws Exception {
        PortfolioSingleChildrenActivity child = PortfolioSingleChildrenActivityTest.openChild();
        // The child screen's drafts request follows another call: let it go out before the completed list's.
        TestSupport.settle();
        // The completed entry is found by the has_completed string resource, so the lookup follows
        // the localized label rather than fixed text.
        TestSupport.click(TestSupport.text(child, child.getString(R.string.has_completed)));
        PortfolioCompletedActivity completed = TestSupport.next(child, PortfolioCompletedActivity.class);
        TestSupport.tap(completed, "我的一家");
        String query = TestSupport.sent("GET", "/api/ngportfolios/").get("query").getAsString();
        // Drafts and the completed list use the same ngportfolios path. is_finish=1 marks the
        // completed request, while the drafts request carries is_finish=0.
        assertTrue(query, query.contains("is_finish=1"));
        TestSupport.next(completed, PortfolioGalleryActivity.class);
    }
}
