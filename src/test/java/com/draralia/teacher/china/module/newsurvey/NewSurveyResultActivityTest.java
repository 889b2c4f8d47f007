package com.draralia.teacher.china.module.newsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.newsurvey.fragment.NewSurveyParentsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        int asked = TestSupport.requests("GET", "/api/new_app_survey/diishier_list/").size();
        NewSurveyListActivity surveys = Robolectric.buildActivity(NewSurveyListActivity.class,
                TestSupport.moreRow(home, R.string.title_survey)).setup().get();
        TestSupport.touchShown(TestSupport.text(surveys, surveys.getString(R.string.txt_search_survery)));
        // The host draws no frames: run the pager's scroll to the tab as its frames would.
        ViewPager pager = surveys.findViewById(R.id.viewPager);
        TestSupport.await(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth();
        });
        RecyclerView list = null;
        for (Fragment page : surveys.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewSurveyParentsFragment) {
                list = page.getView().findViewById(R.id.rv_survey);
            }
        }
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/new_app_survey/diishier_list/").size() > asked);
        // The list takes taps through a touch listener, not the rows' own click listeners.
        RecyclerView rows = list;
        TestSupport.touchShown(TestSupport.await(() -> rows.getChildCount() > 0
                && TestSupport.shownTexts(rows.getChildAt(0)).contains("家长问卷结果") ? rows.getChildAt(0) : null), 5, 5);
        Intent intent = TestSupport.nextScreen(surveys);
        assertEquals(22, intent.getLongExtra("id", 0));

        NewSurveyResultActivity result = Robolectric.buildActivity(NewSurveyResultActivity.class, intent).setup().get();
        TestSupport.tap((RecyclerView) result.findViewById(R.id.rv_data), "李小明家长");
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/surveys/22/klasses/").size() > 0);
        Intent filled = TestSupport.nextScreen(result);
        assertEquals("1", filled.getStringExtra("student_id"));
        NewSurveyTeacherDetailActivity detail = Robolectric.buildActivity(NewSurveyTeacherDetailActivity.class, filled).setup().get();
        TestSupport.waitFor(() -> TestSupport.shownTexts(detail.getWindow().getDecorView()).toString().contains("最想改进的地方"));
        assertTrue(TestSupport.requests("GET", "/api/new_app_survey/view_survey/").toString().contains("student_id=1"));
    }
}
