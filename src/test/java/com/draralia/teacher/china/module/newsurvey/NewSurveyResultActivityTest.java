/*
 * Two tests on the survey list's parents tab, reached from the More tab's survey row. The first
 * switches to that tab and touches the results row in the parents fragment's list. It then follows
 * to the results screen and to one guardian's submission, checking ids and queries along the way.
 * The second enlarges the served first page and hides the network during a scroll to the end, then
 * restores it. After scrolling away and back, the last list request must ask for page 2.
 */
package com.draralia.teacher.china.module.newsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.newsurvey.fragment.NewSurveyParentsFragment;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The survey screen's parents tab opens a survey's results; a guardian's submission opens filled in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewSurveyResultActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void opensGuardianSubmission() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        // Counted before the list is built, so a larger count later means a request made by this
        // screen.
        int asked = TestSupport.requests("GET", "/api/new_app_survey/diishier_list/").size();
        NewSurveyListActivity surveys = Robolectric.buildActivity(NewSurveyListActivity.class,
                TestSupport.moreRow(home, R.string.title_survey)).setup().get();
        // Touching this label moves the pager towards the parents page; the scroll wait below
        // completes the move.
        TestSupport.touchShown(TestSupport.text(surveys, surveys.getString(R.string.txt_search_survery)));
        // The host draws no frames: run the pager's scroll to the tab as its frames would.
        ViewPager pager = surveys.findViewById(R.id.viewPager);
        TestSupport.await(() -> {
            // Each computeScroll advances the pager's scroller one step; with a 360dp-wide pager,
            // page 1 starts at an x of one full width.
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth();
        });
        RecyclerView list = null;
        // The parents fragment is found among the attached fragments; if none matches, list stays
        // null and the later calls fail.
        for (Fragment page : surveys.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewSurveyParentsFragment) {
                list = page.getView().findViewById(R.id.rv_survey);
            }
        }
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/new_app_survey/diishier_list/").size() > asked);
        // The list takes taps through a touch listener, not the rows' own click listeners.
        RecyclerView rows = list;
        // Touches point (5, 5) inside the first row once that row shows the results title.
        TestSupport.touchShown(TestSupport.await(() -> rows.getChildCount() > 0
                && TestSupport.shownTexts(rows.getChildAt(0)).contains("家长问卷结果") ? rows.getChildAt(0) : null), 5, 5);
        Intent intent = TestSupport.nextScreen(surveys);
        // The survey id 22 comes back in the results screen's request path.
        assertEquals(22, intent.getLongExtra("id", 0));

        NewSurveyResultActivity result = Robolectric.buildActivity(NewSurveyResultActivity.class, intent).setup().get();
        TestSupport.tap((RecyclerView) result.findViewById(R.id.rv_data), "李小明家长");
        // Waits for the results screen's class request for survey 22 before taking the next
        // screen.
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/surveys/22/klasses/").size() > 0);
        Intent filled = TestSupport.nextScreen(result);
        // The student id travels as the string "1", and the detail request must carry
        // student_id=1.
        assertEquals("1", filled.getStringExtra("student_id"));
        NewSurveyTeacherDetailActivity detail = Robolectric.buildActivity(NewSurveyTeacherDetailActivity.class, filled).setup().get();
        // The detail counts as loaded once a question text from the submission is shown.
        TestSupport.waitFor(() -> TestSupport.shownTexts(detail.getWindow().getDecorView()).toString().contains("最想改进的地方"));
        assertTrue(TestSupport.requests("GET", "/api/new_app_survey/view_survey/").toString().contains("student_id=1"));
    }

    /** A load-more scrolled to while offline asks for that page once the network is back. */
    @Test
    public void offlineLoadMoreAsksForThatPageLater() throws Exception {
        // The served answer is edited in place before login, so the list receives the larger page.
        JsonArray page = TestSupport.docs().getAsJsonObject("GET /api/new_app_survey/diishier_list/").getAsJsonArray("surveyList");
        // The first entry plus nine copies makes ten, enough for a scroll to reach the list's end.
        for (int i = 1; i < 10; i++) {
            page.add(page.get(0).deepCopy());
        }
        HomeActivity home = TestSupport.loginToHome();
        NewSurveyListActivity surveys = Robolectric.buildActivity(NewSurveyListActivity.class,
                TestSupport.moreRow(home, R.string.title_survey)).setup().get();
        RecyclerView list = null;
        for (Fragment shown : surveys.getSupportFragmentManager().getFragments()) {
            if (shown instanceof NewSurveyParentsFragment) {
                list = shown.getView().findViewById(R.id.rv_survey);
            }
        }
        RecyclerView rows = list;
        TestSupport.waitFor(() -> rows.getChildCount() > 0);
        // The active network info is kept so it can be put back after the offline scroll.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        rows.scrollBy(0, 10000);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Scrolling away and back reaches the end again, this time online.
        rows.scrollBy(0, -10000);
        rows.scrollBy(0, 10000);
        TestSupport.settle();
        JsonArray asked = TestSupport.requests("GET", "/api/new_app_survey/diishier_list/");
        // The last recorded list request must ask for page 2, the page that was missed while
        // offline.
        assertTrue(asked.get(asked.size() - 1).getAsJsonObject().get("query").getAsString().contains("page=2"));
    }
}
