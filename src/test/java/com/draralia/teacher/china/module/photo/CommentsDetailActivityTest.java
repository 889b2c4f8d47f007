/*
 * Opens a moment from the timeline tab, posts a comment on it from the detail screen, and checks
 * both the POST request and the new comment on screen. The number of earlier comment requests is
 * read before the send, and that number is used as the index of the request the confirm tap
 * produced.
 */
package com.draralia.teacher.china.module.photo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.MomentUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** A timeline moment opens its detail, where the teacher comments on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommentsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before the test so the scenario starts from TestSupport's reset state rather than
        // whatever an earlier test left.
        TestSupport.reset();
    }

    @Test
    public void commentOnAMomentFromItsDetail() throws Exception {
        HomeActivity home = MomentUi.momentTab(2);
        TestSupport.tap(home, "春游踏青");
        CommentsDetailActivity detail = TestSupport.next(home, CommentsDetailActivity.class);
        TestSupport.waitShown(detail, "春游踏青");

        View comment = detail.findViewById(R.id.iv_comment);
        TestSupport.scrollAndTouch(comment);
        // The comment box is a popup window, not part of the activity's view tree, so it is
        // fetched as the application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_discuss)).setText("小朋友们学会了排队");
        // The list size before sending becomes the index at which the request made by the confirm
        // tap is read later.
        int before = TestSupport.requests("POST", "/api/photocomment/post_comment/").size();
        TestSupport.click(popup.getContentView().findViewById(R.id.tv_confirm));

        TestSupport.sent("POST", "/api/photocomment/post_comment/", before);
        assertTrue(TestSupport.requests("POST", "/api/photocomment/post_comment/").get(before).toString().contains("小朋友们学会了排队"));
        // The typed comment must also appear on the detail screen, not only in the request.
        TestSupport.waitShown(detail, "小朋友们学会了排队");
    }
}
