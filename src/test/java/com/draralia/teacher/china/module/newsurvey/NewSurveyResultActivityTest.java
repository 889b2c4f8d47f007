package com.draralia.teacher.china.module.newsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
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

/** W2: the survey screen's parents tab opens a survey's results; a guardian's submission opens filled in. */
@RunWith(RobolectricTestRunner.class)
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
        RecyclerView list = null;
        for (Fragment page : surveys.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewSurveyParentsFragment) {
                list = page.getView().findViewById(R.id.rv_survey);
            }
        }
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/new_app_survey/diishier_list/").size() > asked);
        // The list takes taps through a touch listener, not the rows' own click listeners.
        android.view.View row = TestSupport.row(list, "家长问卷结果");
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, row.getLeft() + 5, row.getTop() + 5, 0));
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
