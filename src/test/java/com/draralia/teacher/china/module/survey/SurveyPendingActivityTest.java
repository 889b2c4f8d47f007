/*
 * Sends a parents' survey that is still unsent, reached from a "survey" push. After the push opens
 * SurveyListActivity, touching the tab labelled by txt_search_survery moves the pager to its
 * second page. That page's SurveyParentsFragment list holds the survey row. The fixed 360 by 640
 * dp screen gives the pager and rows definite sizes, so touches land where the views are drawn.
 * The test ends once the pending screen finishes with RESULT_OK after exactly one send request.
 */
package com.draralia.teacher.china.module.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.survey.fragment.SurveyParentsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A "survey" push opens the survey list; a parents' survey there is reviewed and sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SurveyPendingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void sendsPendingSurvey() throws Exception {
        // A survey still to be sent (status 0): one waiting to be published shows publish and reject instead.
        TestSupport.docs().getAsJsonObject("GET /api/surveys/").getAsJsonArray("surveyList").get(0).getAsJsonObject().addProperty("status", 0);
        TestSupport.loginToHome();
        Intent opened = TestSupport.push("survey", "有新的问卷待审核");
        assertEquals(SurveyListActivity.class.getName(), opened.getComponent().getClassName());

        SurveyListActivity surveys = Robolectric.buildActivity(SurveyListActivity.class, opened).setup().get();
        TestSupport.touchShown(TestSupport.text(surveys, surveys.getString(R.string.txt_search_survery)));
        // The host draws no frames: run the pager's scroll to the tab as its frames would.
        ViewPager pager = surveys.findViewById(R.id.viewPager);
        // await calls the lambda until it returns true, and each computeScroll moves the pager one
        // step; a scroll of exactly one pager width means the page at index 1 fills the pager.
        TestSupport.await(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth();
        });
        RecyclerView list = null;
        for (Fragment page : surveys.getSupportFragmentManager().getFragments()) {
            if (page instanceof SurveyParentsFragment) {
                list = page.getView().findViewById(R.id.rv_survey);
            }
        }
        // list is reassigned in the loop, so the lambda below needs this effectively final copy.
        RecyclerView rows = list;
        // The row is returned only once the first child shows the survey's title; null keeps await
        // polling.
        TestSupport.touchShown(TestSupport.await(() -> rows.getChildCount() > 0
                && TestSupport.shownTexts(rows.getChildAt(0)).contains("家长满意度调查") ? rows.getChildAt(0) : null));
        Intent intent = TestSupport.nextScreen(surveys);
        assertEquals(SurveyPendingActivity.class.getName(), intent.getComponent().getClassName());

        SurveyPendingActivity pending = Robolectric.buildActivity(SurveyPendingActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.shownTexts(pending.getWindow().getDecorView()).toString().contains("您对伙食满意吗"));
        TestSupport.frames();
        TestSupport.touchShown(pending.findViewById(R.id.img_send));
        TestSupport.confirm();
        TestSupport.waitFor(pending::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pending).getResultCode());
        // A second send request for survey 21 would fail this count.
        assertTrue(TestSupport.requests("POST", "/api/surveys/21/send/").size() == 1);
    }
}
