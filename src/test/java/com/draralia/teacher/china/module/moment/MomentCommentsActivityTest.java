/*
 * Drives the class timeline's comments flow. The Moment tab opens in upload mode 2, the test waits
 * for a moment from the server's answer, and then clicks that moment's comment count.
 * MomentCommentsActivity must then start and show a comment text it loaded.
 */
package com.draralia.teacher.china.module.moment;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A timeline moment's comment count opens its comments, loaded from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MomentCommentsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void commentCountOpensTheMomentsComments() throws Exception {
        // Upload mode 2 makes the Moment tab show the class timeline, so the comment count view
        // exists in the tab.
        HomeActivity home = MomentUi.momentTab(2);
        TestSupport.waitShown(home, "春游踏青");
        TestSupport.click(home.findViewById(R.id.tv_moment_comment_count));
        MomentCommentsActivity comments = TestSupport.next(home, MomentCommentsActivity.class);
        TestSupport.waitShown(comments, "宝宝好开心");
    }
}
