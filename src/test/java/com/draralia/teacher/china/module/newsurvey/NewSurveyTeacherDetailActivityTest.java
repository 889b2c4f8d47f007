/*
 * Opens the survey list from the More tab, where the row's intent must name the survey list
 * screen. The list must request student 7's surveys. Tapping the teacher survey opens its detail.
 * The first EditText in the survey layout is given an answer, the test submits and waits for the
 * screen to finish, and the POST must contain that answer.
 */
package com.draralia.teacher.china.module.newsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The More tab's survey row lists the teacher's surveys; one is answered and submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewSurveyTeacherDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void submitsAnsweredSurvey() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        Intent intent = TestSupport.moreRow(home, R.string.title_survey);
        assertEquals(NewSurveyListActivity.class.getName(), intent.getComponent().getClassName());
        // Counted before the list is built, so waiting for a larger count sees this screen's
        // request.
        int asked = TestSupport.requests("GET", "/api/student/7/surveys/").size();
        NewSurveyListActivity surveys = Robolectric.buildActivity(NewSurveyListActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/student/7/surveys/").size() > asked);
        TestSupport.tap((RecyclerView) surveys.findViewById(R.id.rv_survey_teacher), "教师工作问卷");
        NewSurveyTeacherDetailActivity detail = Robolectric.buildActivity(NewSurveyTeacherDetailActivity.class,
                TestSupport.nextScreen(surveys)).setup().get();
        // Polls until an EditText exists inside the survey layout, which means the questions are
        // drawn; survey 41 is the one asked for.
        EditText answer = TestSupport.waitFor(() -> TestSupport.find(detail.findViewById(R.id.ll_survey_detail), EditText.class, null));
        assertTrue(TestSupport.requests("GET", "/api/new_app_survey/view_survey/").toString().contains("survey=41"));
        answer.setText("多带孩子户外活动");
        TestSupport.frames();
        TestSupport.touchShown(detail.findViewById(R.id.text_survey_submit));
        // Finishing marks the end of the submit, so the POST is checked only after it.
        TestSupport.waitFor(detail::isFinishing);
        assertTrue(TestSupport.requests("POST", "/api/new_app_survey/submit_survey/").toString().contains("多带孩子户外活动"));
    }
}
